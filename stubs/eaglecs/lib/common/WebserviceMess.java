package eaglecs.lib.common;

/**
 * Stand-in for the maker's own library (not to be fetched): a request's message id and the data
 * it carries or gets back.
 */
public class WebserviceMess {
    private int messId;
    private Object data;

    public int getMessId() {
        return messId;
    }

    public void setMessId(int messId) {
        this.messId = messId;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
