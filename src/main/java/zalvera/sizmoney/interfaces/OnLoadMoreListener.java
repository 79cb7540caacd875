package zalvera.sizmoney.interfaces;

/**
 * Called by the list adapters when more items of the given type are wanted.
 */
public interface OnLoadMoreListener {

    void onLoadMore(String type);
}
