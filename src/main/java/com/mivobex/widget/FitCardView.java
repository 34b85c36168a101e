/*
 * Lets the user swipe through goods shown as card images, choose coupons for the goods on screen
 * and see the price after the discount. setGoodsList fills the pager and makes the first goods
 * current; each page change makes the shown goods current and drops any chosen coupons. Tapping
 * the coupon row asks the server for coupons valid for the current goods and, when there are some,
 * starts a selection screen for a result. The host Activity has to pass that result to
 * onActivityResult, which stores the chosen ids and updates the total. getGoodsId, getGoodsNum and
 * getCouponList give the current choice back to the host.
 */
package com.mivobex.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fitcess.gymapp.R;
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.active.Coupon;
import com.mivobex.bean.active.CouponList;
import com.mivobex.bean.goods.Goods;
import com.mivobex.fitcess.Constants;
import com.mivobex.fitcess.MyApp;
import com.mivobex.fitcess.module.user.MyCouponSelectActivity;
import com.mivobex.utils.NumberUtil;
import com.mivobex.utils.ToastUtils;
import com.mivobex.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;

public class FitCardView extends LinearLayout implements ViewPager.OnPageChangeListener {
    ViewPager viewPager;
    CircleIndicator indicator;
    TextView tvCoupon;
    TextView tvTotalPrice;
    Adapter adapter;
    /**
     * Pager size in pixels: the screen width minus 24 dp on each side, and a height that keeps a
     * 661 to 380 width-to-height ratio.
     */
    int vpWidth,vpHeight;

    List<Goods> goodsList;
    LinearLayout btnCouponLayout;

    String currentGoodsId;
    int currentGoodsNum;
    Goods mGoods;
    /**
     * Ids of the coupons chosen for the current goods; cleared whenever the current goods changes.
     */
    List<String> couponList;

    public String getGoodsId() {
        return currentGoodsId;
    }

    public int getGoodsNum() {
        return currentGoodsNum;
    }

    /**
     * The ids become a JSON array with its double quotes swapped for single quotes, so ids a and b
     * give ['a','b'] and no coupons give [].
     */
    public String getCouponList() {
        JSONArray array = new JSONArray(couponList);
        return array.toString().replaceAll("\"","'");
    }

    //选择一张券
    public void setCouponDetail(Coupon couponDetial) {
        String text = NumberUtil.formatFloat(couponDetial.money,2)+"元抵用券";
        couponList.clear();
        couponList.add(couponDetial.id);
        tvCoupon.setText(text);

        setTotalPrice(couponDetial.money);
    }

    //选择多张券
    private void setCouponListDetail(List<Coupon> couponListDetail) {
        float allCoupon = 0;
        for (Coupon coupon : couponListDetail) {
            allCoupon += coupon.money;
        }

        String text = NumberUtil.formatFloat(allCoupon,2)+"元抵用券";

        couponList.clear();
        List<String> tempList = new ArrayList<>();
        for (Coupon coupon : couponListDetail) {
            tempList.add(coupon.id);
        }
        couponList.addAll(tempList);
        tvCoupon.setText(text);

        setTotalPrice(allCoupon);
    }

    /**
     * A discount equal to or larger than the price shows zero: goods costing 100 with 120 off
     * shows 0, never a negative total.
     */
    private void setTotalPrice(float dis) {
        float total = mGoods.money-dis;
        if(total<=0) {
            total = 0;
        }
        tvTotalPrice.setText("¥" + NumberUtil.formatFloat(total,2));
    }

    public FitCardView(Context context) {
        this(context, null);
    }

    public FitCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_cardsheader, this);
        couponList = new ArrayList<>();
        initView();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.vp_card);
        indicator = (CircleIndicator)findViewById(R.id.indicator);

        btnCouponLayout = findViewById(R.id.llayout_coupon);
        tvCoupon = findViewById(R.id.tv_coupon);
        tvTotalPrice = findViewById(R.id.tv_totalprice);

        vpWidth = UiUtil.getScreenWidth(MyApp.getAppContext()) - UiUtil.dip2px(MyApp.getAppContext(),24) * 2;
        // Integer arithmetic: if the width comes to 936 px, the height is 936*380/661 = 538 px,
        // with the remainder dropped.
        vpHeight = vpWidth * 380 /661;
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = vpHeight;
        viewPager.setLayoutParams(layoutParams);

        viewPager.setPageMargin(UiUtil.dip2px(MyApp.getAppContext(),8));

        adapter = new Adapter();
        viewPager.setAdapter(adapter);

        // Registering the indicator's observer on the adapter keeps its dots in step with later
        // changes to the page count made through setList.
        indicator.setViewPager(viewPager);
        adapter.registerDataSetObserver(indicator.getDataSetObserver());
        viewPager.addOnPageChangeListener(this);

        setListener();
    }

    private void setListener() {
        btnCouponLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取优惠券
                FitcessServer.getTokenApi().getCouponList(currentGoodsId,null).enqueue(new CustomCallback<ResultEntity<Void, CouponList>>(getContext()) {
                    @Override
                    public void onSuccess(ResultEntity<Void, CouponList> data) {
                        if(((Activity)getContext()).isFinishing()) return;
                        List<Coupon> list = data.result.list;
                        if(list==null || list.size()==0) {
                            ToastUtils.showMessage("没有该商品支持的优惠券");
                        }else {
                            Intent intent = new Intent(getContext(), MyCouponSelectActivity.class);
                            intent.putExtra("goods",mGoods);
                            // Started for a result under REQUESTCODE_SELECTCOUPON; this view sees
                            // the result only when the host calls onActivityResult.
                            intent.putExtra("couponList",(ArrayList<Coupon>)list);
                            ((Activity)getContext()).startActivityForResult(intent,Constants.REQUESTCODE_SELECTCOUPON);
                        }
                    }

                    @Override
                    public void onError(ResultEntity<Void, CouponList> error) {

                    }
                });
            }
        });
    }

    //获取优惠券返回
    public void onActivityResult(Intent intent) {
        // A missing or empty selList keeps the current coupon choice and price.
        List<Coupon> selList = (List<Coupon>) intent.getSerializableExtra("selList");
        if(selList!=null && selList.size()!=0) {
            setCouponListDetail(selList);
        }
    }

    public void setGoodsList(List<Goods> list) {
        goodsList = list;
        adapter.setList(goodsList);
        // With the limit equal to the page count, every page stays alive, so swiping never
        // destroys and reloads an image page.
        viewPager.setOffscreenPageLimit(list.size());

        currentGoodsNum = 1;
        // An empty list leaves mGoods, the goods id, the coupons and the texts as they were
        // before.
        if(list.size()>0) {
            mGoods = list.get(0);
            currentGoodsId = mGoods.goodsId;
            // Coupons chosen for the previous goods don't go with the new ones.
            couponList.clear();
            tvCoupon.setText("请选择优惠券");
            tvTotalPrice.setText("¥" + NumberUtil.formatFloat(mGoods.money,2));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only positions inside goodsList are used; with 3 goods, positions 0 to 2 pass.
        if(position+1 <= goodsList.size()) {
            mGoods = goodsList.get(position);
            currentGoodsId = mGoods.goodsId;
            couponList.clear();
            tvCoupon.setText("请选择优惠券");
            tvTotalPrice.setText("¥" + NumberUtil.formatFloat(mGoods.money,2));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pages are plain ImageViews sized like the pager. Each is tagged with its Goods under vp_card
     * so that getItemPosition can match it again after a refresh.
     */
    static class Adapter extends PagerAdapter {
        List<Goods> mGoodsList; // 对外提供的数据源
        int width = UiUtil.getScreenWidth(MyApp.getAppContext()) - UiUtil.dip2px(MyApp.getAppContext(),24) * 2;
        int height = width*380/661;
        private boolean mNotify; // 仅在刷新数据时重新判断页面位置

        public Adapter() {
            mGoodsList = new ArrayList<>();
        }

        public void setList(List<Goods> list) {
            mGoodsList.clear();
            mGoodsList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public void notifyDataSetChanged() {
            // PagerAdapter notifies the pager synchronously, and the pager calls getItemPosition
            // during that call, so mNotify is true exactly while pages are being matched again.
            mNotify = true;
            super.notifyDataSetChanged();
            mNotify = false;
        }

        @Override
        public int getCount() {
            return mGoodsList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            ImageView view = new ImageView(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,height);
            view.setLayoutParams(layoutParams);
            Goods goods = mGoodsList.get(position);
            view.setTag(R.id.vp_card, goods);
            Glide.with(container.getContext()).load(goods.image).into(view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * During a refresh, a page is kept, at that goods' new index, if some goods still has the
         * same goodsId and image. Otherwise POSITION_NONE makes the pager rebuild it.
         */
        @Override
        public int getItemPosition(Object object) {
            if (mNotify) {
                Goods tag = (Goods) ((View) object).getTag(R.id.vp_card);
                for (int i = 0; i < mGoodsList.size(); i++) {
                    Goods goods = mGoodsList.get(i);
                    // For example, a page whose goods kept its id but got a new image fails this
                    // match and is rebuilt, so the new picture loads.
                    if (TextUtils.equals(goods.goodsId, tag.goodsId) && TextUtils.equals(goods.image, tag.image)) {
                        return i;
                    }
                }
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
    }
}
