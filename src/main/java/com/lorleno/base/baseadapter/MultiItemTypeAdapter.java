/*
 * Base RecyclerView adapter that inflates the given layout for each row and wires click and
 * long-click on the row view to an optional listener. Binding is left to a subclass's convert(),
 * which receives the item at that position from the shared data list.
 */
package com.lorleno.base.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorleno.base.baseadapter.base.ViewHolder;

import java.util.List;

/**
 * One item layout per adapter (given through CommonAdapter), with item click and long click.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    /**
     * Held by reference, so changes to the caller's list show once the adapter is notified.
     */
    protected List<T> mDatas;
    protected int mLayoutId;
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per created holder, not on every bind, so recycled rows keep
        // them.
        final ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, mLayoutId);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time because a recycled holder's bound
                    // position changes. It can be RecyclerView.NO_POSITION (-1) while the adapter
                    // is mid-update.
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    // Returning true consumes the long press, so no normal click follows it.
                    return mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
                }
                // With no listener set, the long press is not consumed.
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes mDatas directly, since this adapter has no header rows.
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
