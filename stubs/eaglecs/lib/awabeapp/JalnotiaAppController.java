package eaglecs.lib.awabeapp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import eaglecs.lib.common.WebserviceMess;

import java.util.ArrayList;

/**
 * Stand-in for the maker's promoted-app client (its server can't be had here): it answers on the
 * handler with the message holding an empty app list.
 */
public class JalnotiaAppController extends AsyncTask<Void, Void, WebserviceMess> {
    private final Handler handler;
    private final WebserviceMess mess;

    public JalnotiaAppController(Context context, Handler handler, WebserviceMess mess) {
        this.handler = handler;
        this.mess = mess;
    }

    @Override
    protected WebserviceMess doInBackground(Void... voids) {
        mess.setData(new ArrayList<AppEntry>());
        return mess;
    }

    @Override
    protected void onPostExecute(WebserviceMess result) {
        handler.sendMessage(handler.obtainMessage(result.getMessId(), result));
    }
}
