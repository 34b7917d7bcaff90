/*
 * Shows CustomerBean items as a paged list and opens a customer's detail screen when a row is
 * tapped. afterViews first fills the list from a cached reply for the refresh URL, if one exists,
 * and then calls toRefreshListViewFirst. The network methods parse CustomerListBean replies.
 * Refresh replies replace the list through setListDataRefreshListView and onSuccessRefresh, while
 * later pages go through setListDataLoad and onSuccessLoadMore. Rows are bound through a
 * ViewHolder kept in each row view's tag.
 */
package com.renvora.agent.fragment.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvora.agent.R;
import com.renvora.agent.bean.CustomerBean;
import com.renvora.agent.bean.CustomerListBean;
import com.renvora.agent.manager.SysSpManager;
import com.renvora.agent.ui.CustomerDetailActivity;
import com.renvora.agent.utils.RequestCacheUtils;
import com.caldador.mobile.net.HttpUtils;
import com.caldador.mobile.net.JacksonJsonHttpResponseHandler;
import com.caldador.mobile.util.LogUtils;

import org.apache.http.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CustomerListFragmentWithCore extends BaseListFragment<CustomerBean> {

    private static String TAG = LogUtils
            .getTag(CustomerListFragmentWithCore.class);

    /**
     * Holds the six TextViews of one item_customers row, so recycled rows skip findViewById.
     */
    class ViewHolder {
        public TextView tvName, tvCreatetime, tvHouseName, tvPhone, tvStatus,
                tvStatusNote;

        public ViewHolder(View convertView) {
            tvName = (TextView) convertView.findViewById(R.id.item_customer_name);
            tvCreatetime = (TextView) convertView
                    .findViewById(R.id.item_customer_createtime);
            tvPhone = (TextView) convertView
                    .findViewById(R.id.item_customer_phone);
            tvHouseName = (TextView) convertView
                    .findViewById(R.id.item_customer_housename);
            tvStatus = (TextView) convertView
                    .findViewById(R.id.item_customer_status);
            tvStatusNote = (TextView) convertView
                    .findViewById(R.id.item_customer_statusNote);
        }
    }

    protected CustomerListBean mCustomerListBean;

    /**
     * Free-text search term. getLoadDataUrl URL-encodes it into the content parameter.
     */
    public String searchResult = "";

    private void debug(String msg) {
        LogUtils.debug(TAG, msg);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Takes the bean from the adapter of the clicked list and passes only its getcId value,
        // with null as the third argument.
        CustomerDetailActivity.toHere(getActivity(), ((CustomerBean) parent
                .getAdapter().getItem(position)).getcId(), null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_custlist;
    }

    @Override
    public void afterViews() {

        debug("----------cache---------"
                + RequestCacheUtils.getRequestCacheContentString(getActivity(),
                        getloadDataRefreshUrl()));
        // A cached reply is shown at once as content, and then toRefreshListViewFirst is called.
        // With no cache, this method shows nothing and starts no request.
        mCustomerListBean = (CustomerListBean) RequestCacheUtils
                .getRequestCacheContentEntity(getActivity(),
                        getloadDataRefreshUrl(), CustomerListBean.class);
        if (mCustomerListBean != null) {
            setListDataRefreshListView(mCustomerListBean.getItems());
            toShowPageContent();
            toUpdateViewList();
            toRefreshListViewFirst();
        }
    }

    @Override
    protected String getEmptyText() {
        return "暂无客户";
    }

    @Override
    public void toGetRefreshDataFromNet() {
        HttpUtils.get(getloadDataRefreshUrl(),
                new JacksonJsonHttpResponseHandler<CustomerListBean>(
                        CustomerListBean.class, getActivity(), true) {
                    @Override
                    public void onStart() {
                        toShowPageLoading();
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            CustomerListBean response) {
                        setListDataRefreshListView(response.getItems());

                        onSuccessRefresh();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            String responseString, Throwable throwable) {
                        toShowPageLoadFailed();
                    }
                });
    }

    //加载更多数据
    @Override
    public void toGetMoreDataFromNet() {
        HttpUtils.get(getLoadDataMoreUrl(),
                new JacksonJsonHttpResponseHandler<CustomerListBean>(
                        CustomerListBean.class) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            CustomerListBean response) {

                        // Page results go to setListDataLoad instead of replacing the refresh
                        // list. This handler is built without the activity and flag that the
                        // refresh handlers pass.
                        setListDataLoad(response.getItems());
                        onSuccessLoadMore();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            String responseString, Throwable throwable) {
                        onFailedLoadMore();
                    }
                });
    }

    /**
     * 静默刷新，更新数据
     */
    @Override
    public void toGetRefreshSlientDataFromNet() {
        // Uses the same request and success path as the full refresh, but never switches to the
        // loading page. A failure is reported through onFailedLoadMore rather than the failed
        // page.
        HttpUtils.get(getloadDataRefreshUrl(),
                new JacksonJsonHttpResponseHandler<CustomerListBean>(
                        CustomerListBean.class, getActivity(), true) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            CustomerListBean response) {
                        setListDataRefreshListView(response.getItems());

                        onSuccessRefresh();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            String responseString, Throwable throwable) {
                        onFailedLoadMore();
                    }
                });

    }

    /**
     * 搜索功能
     */
    public void toGetRefreshBySearchFromNet() {
        // Matches toGetRefreshSlientDataFromNet in its request and its callbacks.
        HttpUtils.get(getloadDataRefreshUrl(),
                new JacksonJsonHttpResponseHandler<CustomerListBean>(
                        CustomerListBean.class, getActivity(), true) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            CustomerListBean response) {
                        setListDataRefreshListView(response.getItems());

                        onSuccessRefresh();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            String responseString, Throwable throwable) {
                        onFailedLoadMore();
                    }
                });

    }

    @Override
    protected View getItemView(int position, View convertView,
            ViewGroup parent) {
        ViewHolder viewHolder;

        // A row is inflated and given a new ViewHolder only when convertView is null. Recycled
        // rows reuse the holder from their tag, which assumes every recycled view came from this
        // method.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(getItemViewRes(), null);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CustomerBean customerBean = getItem(position);
        // A null bean leaves the row's texts unchanged, which for a recycled row means the
        // previous customer's values.
        if (customerBean != null) {
            toUpdateViewItem(viewHolder, customerBean);
        }
        return convertView;

    }

    private void toUpdateViewItem(ViewHolder viewHolder, CustomerBean bean) {
        viewHolder.tvName.setText(bean.getcName());
        viewHolder.tvCreatetime.setText(bean.getcCreateTime());
        viewHolder.tvHouseName.setText(bean.getcBlockname());
        viewHolder.tvPhone.setText(bean.getcPhone());
        viewHolder.tvStatusNote.setText(bean.getcStatusNote());
        debug("----------tvStatusNote---------" + bean.getcStatusNote());
        // Exactly that one status value gives orange and any other gives green. equals is called
        // on getcStatus, so that value must not be null.
        if (bean.getcStatus().equals("无效推荐")) {
            viewHolder.tvStatus.setTextColor(getActivity().getResources()
                    .getColor(R.color.orange));
        } else {
            viewHolder.tvStatus.setTextColor(getActivity().getResources()
                    .getColor(R.color.color_green));
        }
        viewHolder.tvStatus.setText(bean.getcStatus());
    }

    private int getItemViewRes() {
        return R.layout.item_customers;
    }

    @Override
    public String getLoadDataUrl(int pageNum) {
        String format = "http://app.example:8522/BMNative/GetUserRecmdList_0520?"
                + "memId=%s&type=0"
                + "&pageSize=%s&pageIndex=%s&content=%s&cityname=%s";
        return String.format(format, getCurrentUserId(), getPageSize(),
                pageNum, encodeQueryParam(searchResult),
                encodeQueryParam(SysSpManager.getInstance(getActivity()).getLocaltion()));
    }

    /**
     * Encodes the value's string form as UTF-8, so a null value becomes the text "null". The catch
     * returns the raw text, though Java always supports UTF-8.
     */
    private static String encodeQueryParam(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

}
