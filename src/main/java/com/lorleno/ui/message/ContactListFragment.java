/*
 * Base for the contact tabs. It builds a RecyclerView in code over the shared contacts list, binds
 * each row's nickname, signature and avatar, and opens OtherUserCardActivity for a tapped row.
 * Once the activity exists it creates a FriendsPresenter and calls load. The presenter answers
 * through one of the IFriendsView setters, which do nothing here, so each subclass overrides the
 * one it uses and passes the list to show. wrap lets a subclass place another adapter around the
 * row adapter.
 */
package com.lorleno.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorleno.R;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.ContactBean;
import com.lorleno.model.ContactRoomBean;
import com.lorleno.model.FansBean;
import com.lorleno.presenter.FriendsPresenter;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.view.interfaceview.IFriendsView;

import java.util.ArrayList;
import java.util.List;

/**
 * One contacts tab (friends, follows or fans): a list of people; a row opens their card.
 * Subclasses ask the presenter in load() and override the setter their list arrives through.
 */
abstract class ContactListFragment extends Fragment implements IFriendsView {
    protected FriendsPresenter presenter;
    /**
     * The one list the adapter reads. show changes it in place instead of replacing it, because
     * the adapter keeps this reference.
     */
    protected List<ContactBean.ResultEntity> contacts = new ArrayList<>();
    protected RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        CommonAdapter<ContactBean.ResultEntity> adapter = new CommonAdapter<ContactBean.ResultEntity>(getActivity(), R.layout.item_contacts, contacts) {
            @Override
            protected void convert(ViewHolder holder, ContactBean.ResultEntity contact, int position) {
                holder.setText(R.id.nickname, contact.getNickname());
                holder.setText(R.id.personal_sign, contact.getSummary());
                // The row layout's catalog and check views are not used in this list.
                holder.getView(R.id.catalog).setVisibility(View.GONE);
                holder.getView(R.id.check).setVisibility(View.GONE);
                ImageView headerImage = holder.getView(R.id.header_image);
                // A failed avatar load shows the placeholder image.
                Glide.with(getActivity()).load(contact.getUrl()).error(R.drawable.placeholder_headp).into(headerImage);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), OtherUserCardActivity.class);
                // The click position indexes contacts directly, because the rows are bound from
                // this same list in order.
                intent.putExtra("uid", contacts.get(position).getUid());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The wrapped adapter is what gets set, so show notifies through
        // mRecyclerView.getAdapter() rather than the row adapter.
        mRecyclerView.setAdapter(wrap(adapter));
        return mRecyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so mRecyclerView exists before load can lead
        // to show.
        presenter = new FriendsPresenter(this);
        load();
    }

    /** Asks the presenter for this tab's list. */
    protected abstract void load();

    /** The adapter set on the list; FanFragment adds load more. */
    protected RecyclerView.Adapter wrap(CommonAdapter<ContactBean.ResultEntity> adapter) {
        return adapter;
    }

    /**
     * Read from the local store on each call.
     */
    protected String myUid() {
        return LorleNoApplication.getLocalStore().getUserData().getUid();
    }

    /** Replaces (or, with append, extends) the shown list. */
    protected void show(List<ContactBean.ResultEntity> list, boolean append) {
        // For example, a refresh with 20 items leaves 20 rows, while appending 20 more makes 40.
        if (!append) {
            contacts.clear();
        }
        contacts.addAll(list);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void getUid() {
    }

    @Override
    public void setFriensData(List<ContactBean.ResultEntity> friendsList) {
    }

    @Override
    public void setFollowData(List<ContactBean.ResultEntity> followsList) {
    }

    @Override
    public void setFansData(FansBean.ResultEntity fansList, int type) {
    }

    @Override
    public void setRoomData(ArrayList<ContactRoomBean> created, ArrayList<ContactRoomBean> joined) {
    }
}
