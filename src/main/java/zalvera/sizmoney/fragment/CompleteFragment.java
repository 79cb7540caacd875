package zalvera.sizmoney.fragment;

import zalvera.sizmoney.adapter.CompleteAdapter;
import zalvera.sizmoney.bean.resOffers.Completed;
import zalvera.sizmoney.bean.resOffers.ResponseOffers;

import java.util.List;

/**
 * Lists the offers the server reports as completed; fetched, with the same error and retry block,
 * as ProgressFargment fetches its offers.
 */
public class CompleteFragment extends ProgressFargment {

    /**
     * A null or empty list sets no adapter, leaving the list blank.
     */
    @Override
    protected void offersData(ResponseOffers responseBean) {
        if (responseBean.offers != null) {
            List<Completed> completedList = responseBean.offers.completed;
            if (completedList != null && completedList.size() > 0) {
                CompleteAdapter completeAdapter = new CompleteAdapter(getActivity(), this, completedList, "", "", mRecyclerView);
                mRecyclerView.setAdapter(completeAdapter);
            }
        }
    }
}
