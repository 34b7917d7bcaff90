/*
 * Lists the signed-in user's shipping addresses. From here the user can pick one address to hand
 * back to the caller, open the editor for a new one, or mark several addresses and delete them.
 * getAllAddress fetches the list and passes it to initViewData, which builds a fresh adapter and
 * wires the top bar, the item taps and the delete button around that one list. The isEdit flag is
 * shared by the top-bar toggle, the adapter and the tap handlers. It lives on the activity, so it
 * survives reloads. A successful delete and each onResume call getAllAddress again, so the screen
 * is rebuilt from the server each time.
 */
package com.renvora.agent.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.renvora.agent.R;
import com.renvora.agent.adapter.AddressAdapter;
import com.renvora.agent.app.XFXApplication;
import com.renvora.agent.http.ServerApis;
import com.renvora.agent.model.AddressModel;
import com.renvora.agent.task.GetStdObjThread;
import com.renvora.agent.ui.view.MainButton;
import com.renvora.agent.ui.view.NoScrollListView;
import com.caldador.core.view.core.BaseActivity;
import com.caldador.core.view.safty.NetWorkException;
import com.caldador.core.model.StdModel;
import com.caldador.core.view.thread.GetListThread;
import com.caldador.core.utils.ReflectException;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * 功能/模块:地址列表
 */
public class ManageAddressActivity extends BaseActivity {

    /**
     * True while the list is in mark-for-delete mode; it is kept across reloads, so a rebuilt
     * adapter starts in the same mode.
     */
    private Boolean isEdit = false;
    private AddressAdapter adapter;
    private NoScrollListView lv_address;
    private LinearLayout ll_add_address;
    private MainButton btn_submit;

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manage_address);

    }

    @Override
    protected void onInitView() {
        topbar.setRightText("管理");
        lv_address = (NoScrollListView) findViewById(R.id.lv_address);
        ll_add_address = (LinearLayout) findViewById(R.id.ll_add_address);
        btn_submit = (MainButton) findViewById(R.id.btn_submit);
        //添加地址
        ll_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor for a new address; when the user comes back, onResume reloads
                // the list and picks up the change.
                Intent intent = new Intent(ManageAddressActivity.this, EditAddressActivity.class);
                intent.putExtra("addressId", "0");//代表是新增
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onInitData() {
        getAllAddress();
        // Matches the label to the current mode: "取消" while editing, "管理" otherwise.
        topbar.setRightText(isEdit ? "取消" : "管理");
    }

    //获取当前用户地址列表
    private void getAllAddress() {
        new GetListThread<AddressModel>(this, new AddressModel(), getLoadingDialog("加载中...")) {
            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                // The list is requested for the user id held by the application's user model.
                return ServerApis.getInstance().getShippingAddressList(XFXApplication.getInstance().getUserModel().getUserId());

            }

            @Override
            public void onEnd(StdModel stdModel, List<AddressModel> data) {
                // A null list leaves the current adapter and listeners in place, so a failed load
                // keeps whatever was shown before.
                if (null != data)
                    initViewData(data);
            }
        }.start();
    }


    /**
     * Rebuilds the screen around one list: every call makes a new adapter and new listeners that
     * capture this data, replacing the ones from the previous load.
     */
    private void initViewData(final List<AddressModel> data) {
        // Marks are cleared on each load, so nothing stays selected for deletion after a refresh
        // or a successful delete.
        for (AddressModel address : data) {
            address.setAddressIsSelect(false);
        }

        adapter = new AddressAdapter(this, data);
        adapter.setIsEdit(isEdit);
        lv_address.setAdapter(adapter);

        topbar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap of the top-bar button flips between browsing and marking, and the
                // adapter is given the same flag.
                isEdit = !isEdit;
                topbar.setRightText(isEdit ? "取消" : "管理");
                adapter.setIsEdit(isEdit);
                // Leaving edit mode hides the delete button and clears every mark, so re-entering
                // edit mode starts with nothing selected.
                if (!isEdit) {
                    btn_submit.setVisibility(View.GONE);
                    for (AddressModel address : data) {
                        address.setAddressIsSelect(false);
                    }
                } else {
                    btn_submit.setVisibility(View.VISIBLE);
                    // Replaces the pick-and-return listener below for as long as this list is
                    // shown. Taps toggle a mark while the adapter is in edit mode and return the
                    // address otherwise.
                    lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            AddressModel selAdd = data.get(position);
                            if (adapter.isEdit()) {
                                if (selAdd.getAddressIsSelect()) selAdd.setAddressIsSelect(false);
                                else selAdd.setAddressIsSelect(true);
                                adapter.notifyDataSetChanged();
                            } else {
                                returnAddress(selAdd);
                            }
                        }
                    });
                }
                // Redraws the rows after the mode change and any cleared marks.
                adapter.notifyDataSetChanged();
            }
        });

        // Default tap handling: in edit mode a tap flips the row's mark and redraws the list.
        // Otherwise the tapped address goes back to the caller with the same extras as
        // returnAddress and result code 100.
        lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.isEdit()) {
                    AddressModel selAdd = data.get(position);
                    selAdd.setAddressIsSelect(!selAdd.getAddressIsSelect());
                    adapter.notifyDataSetChanged();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("address", data.get(position).getAddress());
                intent.putExtra("mobile", data.get(position).getMobile());
                intent.putExtra("name", data.get(position).getName());
                intent.putExtra("addressModel", data.get(position));
                setResult(100, intent);
                finish();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a comma-separated id list from the marked rows. For marked ids 12 and 15
                // the loop yields "12,15,", and the trailing comma is then cut so "12,15" is sent.
                String addressIds = "";
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getAddressIsSelect()) {
                        addressIds = addressIds + data.get(i).getAddressId() + ",";
                    }

                }
                // With nothing marked the string stays empty and no delete request is sent.
                if (addressIds.length() != 0) {
                    delAddress(addressIds.substring(0, addressIds.length() - 1));

                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, which picks up addresses added or changed in the editor.
        getAllAddress();
    }

    /**
     * Result code 100 carries the address text, mobile and name as separate extras, plus the whole
     * model under "addressModel"; putExtra accepts the model only as a Serializable or Parcelable.
     * The activity then closes.
     */
    private void returnAddress(AddressModel address) {
        Intent intent = new Intent();
        intent.putExtra("address", address.getAddress());
        intent.putExtra("mobile", address.getMobile());
        intent.putExtra("name", address.getName());
        intent.putExtra("addressModel", address);
        setResult(100, intent);
        finish();
    }

    /**
     * Sends the joined id string in one request. On success it shows a toast and reloads the list,
     * which also clears the marks. On failure only a toast appears and the marks stay.
     */
    private void delAddress(final String addressIds) {
        new GetStdObjThread(this, getLoadingDialog("删除中...")) {
            @Override
            public StdModel runInBackgroundGetObj() throws IOException, NetWorkException, JSONException, ReflectException {
                return ServerApis.getInstance().shippingAddressDelete(addressIds);
            }

            @Override
            public void onFinish(StdModel std, boolean isOk) {
                if (isOk) {
                    showToast("删除成功");
                    getAllAddress();
                } else {
                    showToast("删除失败");
                }
            }
        }.start();
    }
}
