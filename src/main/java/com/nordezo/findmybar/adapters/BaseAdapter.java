/*
 * Abstract ArrayAdapter base that keeps its own list of items, a context, an inflater and an
 * optional Handler for subclasses. getCount and getItem read mAllData rather than the list given
 * to the superclass, and both tolerate a null list. appendData grows that list and triggers a
 * redraw on every call.
 */
package com.nordezo.findmybar.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public abstract class BaseAdapter extends ArrayAdapter<Object> {

    /**
     * Built from the runtime class, so each subclass reports its own name.
     */
    private final String TAG = this.getClass().getName();
    protected Context mContext = null;
    protected ArrayList<Object> mAllData = null;
    protected LayoutInflater mInflater = null;
    protected Handler mScreenHandler = null;

    public BaseAdapter(Context context, int textViewResourceId, ArrayList<Object> objects) {
        // The textViewResourceId argument goes unused; 0 is passed instead.
        super(context, 0, objects);

        initData(context, objects);
    }

    void initData(Context ct, ArrayList<Object> dataList) {
        mContext = ct;
        mAllData = dataList;
        // With a null context the inflater stays null until setInflater is called.
        if (mContext != null) {
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    public void loadImage(ImageView imgView, String strImgUrl) {

    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public ArrayList<Object> getData() {
        return mAllData;
    }

    public void setData(ArrayList<Object> dataList) {
        if (mAllData != null) {
            mAllData = new ArrayList<Object>();
        }
        mAllData = dataList;
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    public void setInflater(LayoutInflater inflater) {
        this.mInflater = inflater;
    }

    public String getTAG() {
        return TAG;
    }

    public void appendData(ArrayList<Object> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            // When there is no list yet, the incoming list itself is adopted, so later appends add
            // into the caller's list.
            if (mAllData == null) {
                mAllData = dataList;
            } else {
                mAllData.addAll(dataList);
            }
        }

        // Runs even when nothing was appended, for example with a null or empty dataList.
        notifyDataSetChanged();
    }

    public Handler getScreenHandler() {
        return mScreenHandler;
    }

    public void setScreenHandler(Handler mScreenHandler) {
        this.mScreenHandler = mScreenHandler;
    }

    public void setHanlder(Handler handler) {
        setScreenHandler(handler);
    }

    public int getCount() {
        // A null list counts as empty, and getItem then returns null. A non-null list still throws
        // for an index out of range.
        return mAllData != null ? mAllData.size() : 0;
    }

    public Object getItem(int index) {
        return mAllData != null ? mAllData.get(index) : null;
    }

    public long getItemId(int index) {
        // Every item reports the same id, 0.
        return 0;
    }

}
