/*
 * Binds the list_item_search_name layout, a LinearLayout holding one TextView that shows an
 * EasySearchModel's block name. It uses the same dirty-flag scheme: setSearchModel sets bit 0x1
 * and requests a rebind, and invalidateAll sets 0x2. executeBindings swaps the flags to zero under
 * the lock before updating the text. Instances come from the inflate and bind factories, and bind
 * rejects a view whose tag does not belong to this layout.
 */
package com.renvora.agent.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ListItemSearchNameBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view here has an id, so only the two tagged views are mapped.
        sViewsWithIds = null;
    }
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private com.renvora.agent.model.EasySearchModel mSearchModel;

    /**
     * Bit 0x1 means the model changed and 0x2 means a full invalidation; the constructor's
     * invalidateAll overwrites this -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ListItemSearchNameBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Index 0 is the root LinearLayout and index 1 the TextView; the count of 2 must match the
        // layout's tagged views.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which still passes the 0x3 mask, so the text
                // is always rebound.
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
            // Only variable id 2 is accepted here; other ids return false, and a value of the
            // wrong type throws ClassCastException.
            case 2 :
                setSearchModel((com.renvora.agent.model.EasySearchModel) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setSearchModel(com.renvora.agent.model.EasySearchModel searchModel) {
        // The model is stored before the dirty bit is set, so the requested rebind reads the new
        // value.
        this.mSearchModel = searchModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public com.renvora.agent.model.EasySearchModel getSearchModel() {
        return mSearchModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a model set during this pass raise a new bit for the
            // next rebind.
            mDirtyFlags = 0;
        }
        java.lang.String searchModelBlockName = null;
        com.renvora.agent.model.EasySearchModel searchModel = mSearchModel;

        // Example: with the flags at 0x1 after setSearchModel, 0x1 & 0x3 = 0x1, so the block name
        // is read, or stays null if the model is null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (searchModel != null) {
                    // read searchModel.blockName
                    searchModelBlockName = searchModel.getBlockName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, searchModelBlockName);
        }
    }
    public static ListItemSearchNameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemSearchNameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ListItemSearchNameBinding)DataBindingUtil.<ListItemSearchNameBinding>inflate(inflater, com.renvora.agent.R.layout.list_item_search_name, root, attachToRoot, bindingComponent);
    }
    public static ListItemSearchNameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemSearchNameBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then hands the view to bind for the tag check.
        return bind(inflater.inflate(com.renvora.agent.R.layout.list_item_search_name, null, false), bindingComponent);
    }
    public static ListItemSearchNameBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ListItemSearchNameBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag must equal layout/list_item_search_name_0; any other view throws instead of
        // being bound to the wrong layout.
        if (!"layout/list_item_search_name_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemSearchNameBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): searchModel
        flag 1 (0x2L): null
    flag mapping end*/
}
