/*
 * Searches rooms by keyword and lists the results page by page. The "type" and "keyword" extras
 * seed the search. Each new query (typing, the keyboard's send action or Enter, pull-to-refresh)
 * starts again at page 1, while load-more asks for the next page until pageCount is reached.
 * getSearchRooms posts the query, and its callback either replaces or extends searchRooms and then
 * hands that list to setRooms, which builds the adapter on the first data and only notifies it
 * afterwards. pageIndex, pageCount, keyword and searchRooms are shared by all these paths, so a
 * new search must reset pageIndex and clear the list first.
 */
package com.lorleno.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.view.GlideRoundTransform;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.MultiItemTypeAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.model.RoomBean;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.util.PerfectClickListener;
import com.lorleno.view.CompositionAvatarView;
import com.lorleno.view.CompositionAvatarViewTarget;
import com.lorleno.view.SwipeRefreshView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 搜索房间
 */

public class SearchGroupActivity extends AppCompatActivity {
    @BindView(R.id.search_content)
    EditText searchContent;
    @BindView(R.id.del_ico)
    ImageView delIco;
    @BindView(R.id.del_content)
    LinearLayout delContent;
    @BindView(R.id.search_cancle)
    LinearLayout searchCancle;
    @BindView(R.id.search_empty)
    LinearLayout searchEmpty;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshView mSwipeRefreshLayout;
    @BindView(R.id.search_dyn_back)
    LinearLayout searchDynBack;
    /**
     * Endpoint chosen per request from type; it is kept in a field, so a type other than "1" or
     * "2" reuses whatever was set before.
     */
    private String url;
    private String type;
    private String keyword;
    /**
     * 1-based page last requested; pageCount is the total reported by the server and caps
     * load-more.
     */
    private int pageIndex = 1;
    private int pageCount = 1;
    /**
     * The single list the adapter is built over; refresh clears and refills it in place rather
     * than replacing it.
     */
    private List<RoomBean.ResultEntity.RstEntity> searchRooms = new ArrayList<>();
    private CommonAdapter<RoomBean.ResultEntity.RstEntity> searchRoomAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_group);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        keyword = intent.getStringExtra("keyword");
        searchContent.setText(keyword);
        // The cursor moves to the end and the clear icon shows only for a non-empty preset
        // keyword.
        if (null != keyword && !keyword.isEmpty()) {
            searchContent.setSelection(keyword.length());
            delIco.setVisibility(View.VISIBLE);
        }
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty edit starts a fresh search from page 1 with an emptied list;
                // emptying the box only hides the clear icon and leaves the last results on
                // screen.
                if (null != s && s.toString().length() != 0) {
                    delIco.setVisibility(View.VISIBLE);
                    pageIndex = 1;
                    searchRooms.clear();
                    if (null != searchRoomAdapter) searchRoomAdapter.notifyDataSetChanged();
                    keyword = s.toString();
                    getSearchRooms(type, keyword, pageIndex, Constant.REFRESH);
                } else delIco.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // A hardware Enter arrives as a DOWN event and then an UP event; only UP runs the
                // search, while DOWN is still reported as handled so the key is consumed.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // The soft keyboard's send action comes without a key event
                    int action = event != null ? event.getAction() : KeyEvent.ACTION_UP;
                    switch (action) {
                        case KeyEvent.ACTION_UP:
                            handled = true;
                            keyword = searchContent.getText().toString();
                            pageIndex = 1;
                            searchRooms.clear();
                            if (null != searchRoomAdapter) searchRoomAdapter.notifyDataSetChanged();
                            getSearchRooms(type, keyword, pageIndex, Constant.REFRESH);
                            // 隐藏软键盘
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(searchContent.getWindowToken(), 0);
                            break;
                        default:
                            handled = true;
                            break;
                    }
                }
                return handled;
            }
        });
        // The text watcher is attached after setText, so the preset keyword did not trigger it;
        // this call runs the first search.
        pageIndex = 1;
        searchRooms.clear();
        getSearchRooms(type, keyword, pageIndex, Constant.REFRESH);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.App_Theme_Color), getResources()
                .getColor(R.color.App_Theme_Color));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                getSearchRooms(type, keyword, pageIndex, Constant.REFRESH);
                // The spinner is hidden right away, before the response arrives; setRooms hides it
                // again once data is shown.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mSwipeRefreshLayout.setOnLoadListener(new SwipeRefreshView.OnLoadListener() {
            @Override
            public void onLoad() {
                // For example, with pageCount 3, pages 2 and 3 are fetched on successive loads; at
                // page 3 a toast says there is no more data, and setLoading(false) is not called
                // on that branch.
                if (pageIndex < pageCount) {
                    pageIndex++;
                    getSearchRooms(type, keyword, pageIndex, Constant.LOADMORE);
                    mSwipeRefreshLayout.setLoading(false);
                } else {
                    MethodUtils.MyToast(SearchGroupActivity.this, "没有更多数据了");
                }
            }
        });
        searchCancle.setOnClickListener(perfectclickListener);
        delContent.setOnClickListener(perfectclickListener);
        searchDynBack.setOnClickListener(perfectclickListener);
    }

    private void getSearchRooms(String type, String keyword, int pageIndex, final int loadtype) {
        // Type "1" selects the global search endpoint and "2" the vertical one; the same value is
        // also sent as the type parameter.
        if (type.equals("1")) {
            //全站搜索
            url = Constant.globalSearch;
        } else if (type.equals("2")) {
            //垂直搜索
            url = Constant.verticalSearch;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        map.put("type", type);//搜索类型(1全站搜索2垂直搜索)
        map.put("keywords", keyword);
        map.put("page", "" + pageIndex);
        // Token parameters are built from the same map and url and are added alongside the query
        // parameters.
        OkHttpUtils.post(url)
                .params(map)
                .params(LorleNoApplication.GetToken(map, url, this))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String jsonString, Call call, Response response) {

                        // Responses that isNetDataSuccess rejects leave the list and the views
                        // untouched.
                        if (MethodUtils.isNetDataSuccess(jsonString, SearchGroupActivity.this)) {
                            RoomBean searchRoomBean = GsonUtils.getInstance().fromJson(jsonString, RoomBean.class);

                            // An empty page shows the empty view and hides the list, and this also
                            // happens on a load-more request.
                            if (searchRoomBean.getResult().getRst().size() > 0) {//有数据
                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                searchEmpty.setVisibility(View.GONE);
                                // pageCount is parsed from a string field; a non-numeric value
                                // throws NumberFormatException here.
                                pageCount = Integer.parseInt(searchRoomBean.getResult().getPageCount());
                                // REFRESH replaces the list with this page; LOADMORE appends the
                                // page after the earlier ones.
                                if (loadtype == Constant.REFRESH) {
                                    searchRooms.clear();
                                    searchRooms.addAll(0, searchRoomBean.getResult().getRst());
                                } else {
                                    searchRooms.addAll(searchRoomBean.getResult().getRst());
                                }
                                setRooms(searchRooms);
                            } else {//无数据
                                searchEmpty.setVisibility(View.VISIBLE);
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });

    }


    private void setRooms(final List<RoomBean.ResultEntity.RstEntity> roomList) {
        // Callers pass searchRooms itself, so this assignment keeps the field pointing at the same
        // list.
        searchRooms = roomList;
        if (null != mSwipeRefreshLayout) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            mSwipeRefreshLayout.setLoading(false);
        }
        // The adapter and layout manager are created once, on the first non-empty result; later
        // results only notify the adapter.
        if (null != searchRoomAdapter) {
            searchRoomAdapter.notifyDataSetChanged();
        } else {
            searchRoomAdapter = new CommonAdapter<RoomBean.ResultEntity.RstEntity>(this, R.layout.item_room, searchRooms) {
                @Override
                protected void convert(ViewHolder holder, RoomBean.ResultEntity.RstEntity room, int position) {
                    holder.setText(R.id.roomname, room.getName());
                    holder.setText(R.id.room_num, "(" + room.getNum() + "/" + room.getMax() + ")");
                    holder.setText(R.id.summary, room.getDescriptionname());
                    holder.setText(R.id.time, room.getTime());
                    ImageView gamepic = holder.getView(R.id.gamepic);
                    Glide.with(SearchGroupActivity.this).load(room.getGameurl())
                            .transform(new GlideRoundTransform(SearchGroupActivity.this, 4))
                            .into(gamepic);
                    // Up to five avatar slots; each URL is loaded into the drawable slot with the
                    // same index.
                    int[] DRAWABLE_IDS = new int[]{R.id.composition_drawable_1, R.id.composition_drawable_2,
                            R.id.composition_drawable_3, R.id.composition_drawable_4, R.id.composition_drawable_5};
                    CompositionAvatarView room_image = holder.getView(R.id.room_image);
                    List<String> url = room.getUrl();
                    int pic_num = 0;
                    // Caps the avatars at five, for example 7 URLs load the first 5 and a null
                    // list loads none.
                    if (url != null) {
                        if (url.size() > 5) {
                            pic_num = 5;
                        } else {
                            pic_num = url.size();
                        }
                    }
                    for (int i = 0; i < pic_num; i++) {
                        Glide.with(SearchGroupActivity.this).load(url.get(i))
                                .into(new CompositionAvatarViewTarget(room_image, DRAWABLE_IDS[i]));
                    }
                }
            };
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(searchRoomAdapter);
        }
        if (null != searchRoomAdapter) {
            // The click listener is set again on every call; it reads roomList at click time, so
            // positions are matched against the current contents.
            searchRoomAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent = new Intent(SearchGroupActivity.this, RoomDetailActivity.class);
                    // Opens the room detail screen for the clicked room, identified by its id.
                    intent.putExtra("roomId", roomList.get(position).getRoomid());
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }


    private PerfectClickListener perfectclickListener = new PerfectClickListener() {

        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.del_content:
                    // Emptying the box fires onTextChanged with empty text, which hides the clear
                    // icon without running a search.
                    searchContent.setText("");
                    break;
                case R.id.search_dyn_back:
                // Back and cancel both close the screen and hide the soft keyboard.
                case R.id.search_cancle:
                    finish();
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchContent.getWindowToken(), 0);
                    break;
            }
        }
    };
}
