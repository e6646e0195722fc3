/*
 * Binds the activity_google_bar layout: it holds a typed public reference to each of its sixteen
 * id-bearing views plus the root, and an optional PlaceDetail variable. The static inflate and
 * bind methods all end in the constructor, which looks every view up once through mapBindings and
 * then marks the binding dirty. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags under a lock on the instance: invalidation sets a flag and asks for a rebind, and
 * executing clears it. No view here is written from the PlaceDetail; callers use the view fields
 * directly.
 */
package com.nordezo.findmybar.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordezo.findmybar.R;
import com.nordezo.findmybar.models.getPlaceDetail.PlaceDetail;
import com.nordezo.findmybar.utils.CircleImageView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public class ActivityGoogleBarBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings returns; slot 0 is the root, so
        // the ids fill slots 1 to 16 and the array needs 17 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolBar, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.llAreaSelectionButton, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.ivMap, 5);
        sViewsWithIds.put(R.id.rlHeader, 6);
        sViewsWithIds.put(R.id.ivChurch, 7);
        sViewsWithIds.put(R.id.tvChurchName, 8);
        sViewsWithIds.put(R.id.tvDistance, 9);
        sViewsWithIds.put(R.id.tvReview, 10);
        sViewsWithIds.put(R.id.rbChurch, 11);
        sViewsWithIds.put(R.id.tvAddress, 12);
        sViewsWithIds.put(R.id.llButtons, 13);
        sViewsWithIds.put(R.id.tvReviewsButton, 14);
        sViewsWithIds.put(R.id.tvPhotosButton, 15);
        sViewsWithIds.put(R.id.fragment_container, 16);
    }

    // views
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final CircleImageView ivChurch;
    @NonNull
    public final ImageView ivMap;
    @NonNull
    public final LinearLayout llAreaSelectionButton;
    @NonNull
    public final LinearLayout llButtons;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final SimpleRatingBar rbChurch;
    @NonNull
    public final RelativeLayout rlHeader;
    // variables
    @Nullable
    private PlaceDetail mGoogleBar;
    @NonNull
    public final RelativeLayout toolBar;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvChurchName;
    @NonNull
    public final TextView tvDistance;
    @NonNull
    public final TextView tvPhotosButton;
    @NonNull
    public final TextView tvReview;
    @NonNull
    public final TextView tvReviewsButton;
    @NonNull
    public final TextView tvTitle;

    public ActivityGoogleBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 17 must cover the highest slot used below; each cast takes the view at that slot to
        // have the type the layout declares.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.fragmentContainer = (FrameLayout) bindings[16];
        this.ivBack = (ImageView) bindings[2];
        this.ivChurch = (CircleImageView) bindings[7];
        this.ivMap = (ImageView) bindings[5];
        this.llAreaSelectionButton = (LinearLayout) bindings[3];
        this.llButtons = (LinearLayout) bindings[13];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind checked on the root, before setRootTag marks the root
        // with this binding.
        this.mboundView0.setTag(null);
        this.rbChurch = (SimpleRatingBar) bindings[11];
        this.rlHeader = (RelativeLayout) bindings[6];
        this.toolBar = (RelativeLayout) bindings[1];
        this.tvAddress = (TextView) bindings[12];
        this.tvChurchName = (TextView) bindings[8];
        this.tvDistance = (TextView) bindings[9];
        this.tvPhotosButton = (TextView) bindings[15];
        this.tvReview = (TextView) bindings[10];
        this.tvReviewsButton = (TextView) bindings[14];
        this.tvTitle = (TextView) bindings[4];
        setRootTag(root);
        // Sets the pending flag and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * Nonzero means a rebind is pending; it starts at -1 but the constructor's invalidateAll
     * replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the only variable this layout accepts; any other id leaves the binding unchanged
        // and returns false so the caller can tell.
        if (1 == variableId) {
            setGoogleBar((PlaceDetail) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the reference; it neither sets a dirty flag nor requests a rebind.
     */
    public void setGoogleBar(@Nullable PlaceDetail GoogleBar) {
        this.mGoogleBar = GoogleBar;
    }

    @Nullable
    public PlaceDetail getGoogleBar() {
        return mGoogleBar;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and resets the flags under the lock, so a concurrent invalidateAll is either seen
        // now or left pending for the next pass.
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityGoogleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGoogleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which attaches the inflated layout to root when
        // attachToRoot is true.
        return (ActivityGoogleBarBinding)DataBindingUtil.<ActivityGoogleBarBinding>inflate(inflater, com.nordezo.findmybar.R.layout.activity_google_bar, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityGoogleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGoogleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no layout params come from a container, then checks the tag
        // through bind.
        return bind(inflater.inflate(com.nordezo.findmybar.R.layout.activity_google_bar, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityGoogleBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGoogleBarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of the expected layout carries this tag; any other view, including a root whose
        // tag an earlier binding already cleared, fails here with the tag in the message.
        if (!"layout/activity_google_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGoogleBarBinding(bindingComponent, view);
    }
}
