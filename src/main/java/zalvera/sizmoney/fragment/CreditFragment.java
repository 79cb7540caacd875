package zalvera.sizmoney.fragment;

import zalvera.sizmoney.adapter.AllTransferAdapter;
import zalvera.sizmoney.bean.transaction.ResTransaction;
import zalvera.sizmoney.bean.transaction.Tran;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists credit (CR) transactions only; fetched and shown as PaidTransfer shows the DR ones.
 */
public class CreditFragment extends PaidTransfer {

    /**
     * An empty or null list sets no adapter, so the screen stays blank.
     */
    @Override
    protected void offersData(ResTransaction responseBean) {
        if (responseBean.trans != null) {
            List<Tran> allTransaction = responseBean.trans;
            List<Tran> listCredited = new ArrayList<>();
            if (allTransaction.size() > 0) {
                for (Tran tran : allTransaction) {
                    if ("CR".equals(tran.type)) {
                        listCredited.add(tran);
                    }
                }
                AllTransferAdapter appsAdapter = new AllTransferAdapter(getActivity(),
                        this, listCredited, "", "", mRecyclerView);
                mRecyclerView.setAdapter(appsAdapter);
            }
        }
    }
}
