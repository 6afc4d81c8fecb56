/*
 * Generic RecyclerView adapter that inflates every row from one layout id through data binding and
 * keeps each row's binding in its holder. onBindViewHolder looks up the item at the position and
 * hands the holder, item and position to the subclass's bindView, so a subclass only fills in the
 * binding.
 */
package cn.jallaza.datacenter.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.MyHolder> {
    private Context mContext;
    private ArrayList<T> mDatas;
    private int mid;

    /**
     * id is a layout resource id. onCreateViewHolder inflates it for each new row without
     * attaching it, leaving that to RecyclerView.
     */
    public BaseAdapter(Context context, ArrayList<T> datas,int id) {
        WeakReference<Context> contextWeakReference = new WeakReference<Context>(context);
        mContext = contextWeakReference.get();
        mDatas = datas;
        mid = id;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),mid,parent,false);
        return new MyHolder(viewDataBinding);
    }

    protected abstract void bindView(MyHolder holder, T t, int position);


    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        bindView(holder,mDatas.get(position),position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    protected T getItem(int position){
        return mDatas.get(position);
    }
    /**
     * Returns the held list itself, so changes made through it alter what getItemCount and binding
     * see.
     */
    public ArrayList<T> getDatas(){
        return mDatas;
    }

    /**
     * The holder's item view is the binding's root, so getBinding gives the same views that are on
     * screen.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        protected ViewDataBinding mBinding;

        public MyHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            mBinding = viewDataBinding;
        }

        public ViewDataBinding getBinding() {
            return mBinding;
        }
    }

}
