/*
 * Lists the user's favorites (requested with isFavorites set to 1) in a pull-to-refresh list,
 * fetched page by page along with the current location. initView wires the widgets and triggers
 * the first load. Pulling down resets to page 1 and pulling up moves to the next page, and both go
 * through dataLoad. disposeMessage handles the MEStubGroupList reply: it uses mPage to decide
 * whether to clear the list and isRefresh to decide which spinner to stop. A page shorter than ten
 * rows counts as the last one, so a "no more" footer is appended and further loading is turned
 * off.
 */
package com.draderel.chargepile.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.draderel.chargepile.F;
import com.draderel.chargepile.R;
import com.draderel.chargepile.ada.IndexItemAda;
import com.draderel.chargepile.widget.AbPullToRefreshView;
import com.draderel.chargepile.widget.ItemHeadLayout;
import com.alvinor.wifi.probuffer.charge.MEStubGroup;

import java.util.ArrayList;
import java.util.List;

public class MyCollectAct extends BaseActivity {
    private ItemHeadLayout head;
    private AbPullToRefreshView mPullreloadv;
    private ListView mpageListview;
    /**
     * Page number sent as currentPageNo; 1 means the next reply replaces the list instead of
     * appending to it.
     */
    private int mPage = 1;
    private IndexItemAda ada;
    private String lat;
    private String lng;
    private View view_no_more;
    private ImageView img_nodata;
    private String type = "1";
    /**
     * True when the pending request came from a pull-down or the first load, so disposeMessage
     * finishes the header spinner rather than the footer one.
     */
    private boolean isRefresh = true;
    /**
     * Backing list handed to the adapter; it is cleared when a page 1 reply arrives.
     */
    private List<MEStubGroup.MsgStubGroupInfo> infolist = new ArrayList<MEStubGroup.MsgStubGroupInfo>();


    @Override
    protected String getPageName() {
        return getClass().getName();
    }

    @Override
    protected void create(Bundle savedInstanceState) {
        this.setContentView(R.layout.act_mycollect);
        initView();
    }

    private void initView() {
        head = (ItemHeadLayout)findViewById(R.id.head);
        head.setTitle("我的收藏");
        head.setLeftBackgroud(getResources().getDrawable(R.drawable.btn_nav_back));
        head.setLeftOnclickLinster(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        view_no_more = LayoutInflater.from(this).inflate(R.layout.no_more_view, null);
        img_nodata = (ImageView)findViewById(R.id.mycollect_nodata);
        mpageListview = (ListView)findViewById(R.id.mycollect_listv);
        mPullreloadv = (AbPullToRefreshView)findViewById(R.id.mycollect_pullReloadView);
        // If the location cannot be read, the exception is only printed and lat/lng keep their
        // previous values (null on the first load) for the request.
        try {
            lat = String.valueOf(F.location.getLatitude());
            lng = String.valueOf(F.location.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One-pixel-high empty header row, added before the adapter is attached.
        TextView htv=new TextView(this);
        htv.setHeight(1);
        mpageListview.addHeaderView(htv);
        ada = new IndexItemAda(this, infolist);
        mpageListview.setAdapter(ada);
        mPullreloadv.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                try {
                    lat = String.valueOf(F.location.getLatitude());
                    lng = String.valueOf(F.location.getLongitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isRefresh = true;
                // A previous short page turns loading more off, so a refresh turns it back on.
                mPullreloadv.setLoadMoreEnable(true);
                mPage = 1;
                dataLoad(null);
            }
        });
        mPullreloadv.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                isRefresh = false;
                mPage++;
                dataLoad(null);
            }
        });
        // First load of page 1; isRefresh is still true from its field default.
        dataLoad(null);
    }

    /**
     * Ignores its argument and builds a request for mPage with a fixed page size of 10, the
     * captured location, orderType from the type field and isFavorites 1, parsed into a
     * MsgStubGroupList builder.
     */
    @Override
    public void dataLoad(int[] types) {
        loadData(new Updateone[]{new Updateone("MEStubGroupList", new String[][]{
                {"currentPageNo", mPage + ""}, {"pageLength", "10"}, {"lng", lng}, {"lat", lat}, {"address", ""}, {"distance", ""},
                {"orderType", type}, {"isFavorites", "1"}},
                0, MEStubGroup.MsgStubGroupList.newBuilder())});
    }

    @Override
    public void disposeMessage(Son son) throws Exception {
        if(son.getError()==0&&son.getMetod().equals("MEStubGroupList")){
            MEStubGroup.MsgStubGroupList.Builder builder = (MEStubGroup.MsgStubGroupList.Builder) son.build;
            // Page 1 means a first load or a refresh, so old rows are dropped from both the field
            // list and the adapter before new ones are added.
            if (mPage == 1) {
                img_nodata.setVisibility(View.GONE);
                mPullreloadv.setVisibility(View.VISIBLE);
                infolist.clear();
                ada.clear();
            }
            // A null body stops the active spinner, shows the empty image when on page 1, and
            // marks the end of the data.
            if (builder == null) {
                if (isRefresh) {
                    mPullreloadv.onHeaderRefreshFinish();
                } else {
                    mPullreloadv.onFooterLoadFinish();
                }
                if (mPage == 1) {
                    img_nodata.setVisibility(View.VISIBLE);
                    mPullreloadv.setVisibility(View.GONE);
                }
                // Removing the footer first keeps it from being added twice when the end is
                // reached more than once.
                mpageListview.removeFooterView(view_no_more);
                mpageListview.addFooterView(view_no_more);
                mPullreloadv.setLoadMoreEnable(false);
            } else {
                // This local list shadows the field of the same name; new rows reach the screen
                // through ada.AddAll.
                List<MEStubGroup.MsgStubGroupInfo> infolist = new ArrayList<MEStubGroup.MsgStubGroupInfo>();
                if (builder.getListCount() > 0) {
                    infolist.addAll(builder.getListList());
                    ada.AddAll(builder.getListList());
                } else {
                    if (mPage == 1) {
                        img_nodata.setVisibility(View.VISIBLE);
                        mPullreloadv.setVisibility(View.GONE);
                    }
                }
                if (isRefresh) {
                    mPullreloadv.onHeaderRefreshFinish();
                } else {
                    mPullreloadv.onFooterLoadFinish();
                }
                if (builder.getListCount() > 0) {
                    img_nodata.setVisibility(View.GONE);
                    mPullreloadv.setVisibility(View.VISIBLE);
                }
                // Matches the pageLength of 10. For example, a second page with 10 rows keeps
                // loading enabled, while one with 7 rows adds the footer and stops further pull-up
                // loads.
                if (builder.getListCount() < 10) {
                    mpageListview.removeFooterView(view_no_more);
                    mpageListview.addFooterView(view_no_more);
                    mPullreloadv.setLoadMoreEnable(false);
                }
            }
        }
    }
}
