package zalvera.sizmoney.interfaces;

/**
 * Implemented by the host activity to show the wallet balance.
 */
public interface WalletCallBack {

    void setWalletBalance(String balance);
}
