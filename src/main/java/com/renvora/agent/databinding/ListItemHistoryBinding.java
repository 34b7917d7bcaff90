/*
 * Data binding for the list_item_history layout: it holds the root FrameLayout, a TextView and the
 * delete ImageView, and shows an EasySearchModel's block name in the TextView. Setting the model
 * sets a dirty bit and requests a rebind. executeBindings later takes and clears the bits under
 * the lock and pushes the text only when a bit is set. Static inflate and bind overloads create
 * instances, and bind checks the root view's tag first.
 */
package com.renvora.agent.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvora.agent.R;

public class ListItemHistoryBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The delete button is the only view with an id; it sits at index 2 of the bindings array
        // and is exposed as a public field.
        sViewsWithIds.put(R.id.btn_delete_history, 2);
    }
    public final android.widget.ImageView btnDeleteHistory;
    private final android.widget.FrameLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private com.renvora.agent.model.EasySearchModel mSearchHisModel;

    /**
     * Bit 0x1 means the model changed and bit 0x2 means a full invalidation; the constructor's
     * invalidateAll replaces this initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ListItemHistoryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three views are mapped: indices 0 and 1 are the tagged layout views and index 2 comes
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnDeleteHistory = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped, but 0x2 still passes the
                // 0x3 mask in executeBindings and the text is rebound anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 1 is the only one accepted; any other id returns false so the caller
            // knows nothing was set, and a non-EasySearchModel value throws ClassCastException.
            case 1 :
                setSearchHisModel((com.renvora.agent.model.EasySearchModel) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setSearchHisModel(com.renvora.agent.model.EasySearchModel SearchHisModel) {
        // The field is written before the dirty bit is set, so the pass triggered by requestRebind
        // reads the new model.
        this.mSearchHisModel = SearchHisModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public com.renvora.agent.model.EasySearchModel getSearchHisModel() {
        return mSearchHisModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags to zero under the lock means a model set during this pass raises
            // a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String searchHisModelBlockName = null;
        com.renvora.agent.model.EasySearchModel searchHisModel = mSearchHisModel;

        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so the text is
        // set even with no model; a null model yields null text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (searchHisModel != null) {
                    // read searchHisModel.blockName
                    searchHisModelBlockName = searchHisModel.getBlockName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, searchHisModelBlockName);
        }
    }
    public static ListItemHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListItemHistoryBinding)DataBindingUtil.<ListItemHistoryBinding>inflate(inflater, com.renvora.agent.R.layout.list_item_history, root, attachToRoot, bindingComponent);
    }
    public static ListItemHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemHistoryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind and its tag check.
        return bind(inflater.inflate(com.renvora.agent.R.layout.list_item_history, null, false), bindingComponent);
    }
    public static ListItemHistoryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view inflated from another layout; the root tag must equal
        // layout/list_item_history_0 exactly.
        if (!"layout/list_item_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemHistoryBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): searchHisModel
        flag 1 (0x2L): null
    flag mapping end*/
}
