/*
 * Shows a mixed feed of BtCold entries in a RecyclerView, picking one of five row layouts from
 * each entry's own type: video, image grid, article, a refresh row, or plain text. getItemViewType
 * returns the entry's type, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills the row by testing which holder class it received. Like counts and checked state come from
 * a local store keyed by item id: ClodHelper for types 1–3 and RecommendHelper for type 5.
 * prependItems seeds ClodHelper records before merging. Both prependItems and appendItems run the
 * whole list through RecommendUtils.reorder and then call notifyDataSetChanged, so any position
 * bound earlier may now hold a different item.
 */
package com.ixrero.arrows.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.RecommendUtils;
import com.ixrero.arrows.dbHelper.ClodHelper;
import com.ixrero.arrows.dbHelper.RecommendHelper;
import com.ixrero.arrows.model.BtCold;
import com.ixrero.arrows.model.ClickZan;
import com.ixrero.arrows.model.ClickZanClod;
import com.ixrero.arrows.model.Result;
import com.ixrero.arrows.ui.act.convertor.ArticleDetailsAct;
import com.ixrero.arrows.ui.act.sideslip.TextDetailAct;
import com.leon.lfilepickerlibrary.utils.StringUtils;
import com.sackcentury.shinebuttonlib.ShineButton;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import showimg.fuyin.views.NineGridTestLayout;

/****************************************
 * 功能说明: recycleview多部类型
 *
 ***********************************************/

public class BtColdAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Built once from the constructor's context and shared by every onCreateViewHolder call.
     */
    public LayoutInflater inflater;

    public Context context;
    /**
     * activity is handed to ImageGridListener for the photo grids, while context is used for Glide
     * loads and for starting the detail screens.
     */
    public Activity activity;

    /**
     * Each of these five fields is overwritten every time a holder of that kind is created, so it
     * refers only to the most recent one, not to all visible rows.
     */
    public TestVideoHolder testVideoHolder;
    public ImageHolder imageHolder;
    public EssayHolder essayHolder;
    public TextHolder textHolder;
    public Spacing spacingHolder;

    /**
     * Backing list for getItemCount, getItemViewType and every bind. prependItems and appendItems
     * refill this same object rather than replacing it.
     */
    public List<BtCold> items = new ArrayList<BtCold>();

    /**
     * Stays null unless assigned from outside; onClick checks for null before using it.
     */
    public OnItemClickListener itemClickListener = null;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Both arguments are kept as given; the inflater is derived from context, not from activity.
     */
    public BtColdAdapter(Context context, Activity activity) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The viewType values come straight from BtCold.getType() via getItemViewType: 1 video, 2
        // image grid, 3 article, 4 refresh row, 5 text.
        if (viewType == 1) {
            // Types 1–3 inflate with a null root, so the layout root's layout_* attributes are not
            // applied. Types 4 and 5 inflate against parent without attaching, which keeps them.
            View view = inflater.inflate(R.layout.item_bt_film_video_size, null);
            testVideoHolder = new TestVideoHolder(view);
            return testVideoHolder;
        }
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_bt_film_image_size, null);
            imageHolder = new ImageHolder(view);
            return imageHolder;
        }
        if (viewType == 3) {
            View view = inflater.inflate(R.layout.item_bt_film_big_pic, null);
            essayHolder = new EssayHolder(view);
            return essayHolder;
        }
        if (viewType == 4) {
            View view = inflater.inflate(R.layout.item_more, parent, false);
            spacingHolder = new Spacing(view);
            return spacingHolder;
        }
        if (viewType == 5) {
            View view = inflater.inflate(R.layout.today_new_text_size, parent, false);
            textHolder = new TextHolder(view);
            return textHolder;
        }
        // Any view type other than 1–5, including the 0 that getItemViewType returns for an empty
        // list, reaches this line.
        return null;
    }




    /**
     * Rows are chosen by holder class rather than by view type, so each branch runs only for its
     * own holder. Every content branch reads items.get(position) and re-sets all listeners,
     * because holders are reused for other positions.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        //冷门视频
        if (holder instanceof TestVideoHolder) {
            TestVideoHolder Vholder = (TestVideoHolder) holder;
            final BtCold m = items.get(position);
            //加载头像
            Glide.with(context).load(m.getHeadimg()).into(Vholder.avatar);
            Vholder.nickname.setText(m.getUsername());
            Vholder.introduce.setText(m.getIntroduce());

            //视频播放器初始

            Vholder.player.setPlayUri(m.getContent());
            // The bound position is stored on the player; the same position also goes to
            // VideoPlayerListener below.
            Vholder.player.setTag(position);


           // Looked up by the entry id on every bind, so a like change saved through ClodHelper
           // shows up the next time the row is bound.
           ClickZanClod czm= ClodHelper.getInstance().getClickZanClodByCid(m.getId());
            String clickNum = null;
            int isClick = 0;

            // With no stored record the count shows RecommendUtils.initialClickNum() and the button
            // stays unchecked. Only an isclick of exactly 1 counts as liked.
            if (czm != null) {
                clickNum = String.valueOf(czm.getClickNum());
                isClick=czm.getIsclick();
            }

            Vholder.likeCount.setText(clickNum != null ? clickNum : String.valueOf(RecommendUtils.initialClickNum()));
            Vholder.likeButton.setChecked(isClick==1);

            // Tapping anywhere in the like area is routed through LikeClickListener, which
            // receives the button itself rather than the count.
            Vholder.actionLayout.setOnClickListener(new LikeClickListener(Vholder.likeButton));

            //播放控制
            Vholder.videoPlayer.setOnPlayClickListener(v -> Vholder.player.startPlayer());

            //点赞
            Vholder.likeButton.setOnCheckStateChangeListener(new LikeCheckListener(Vholder.likeCount, czm, ClickZanClod.class, m.getId()));

            //加载缩略图
            if(StringUtils.isEmpty(m.getRemark()) ){
                // Without a remark, Glide pulls a still out of the video URI. RequestOptions.frame
                // takes microseconds, so 2000000L asks for the frame at 2 seconds, and centerCrop
                // fills the preview.
                RequestManager im= Glide.with(context);
                RequestOptions options = new RequestOptions().frame(2000000L).centerCrop();
                im.load(m.getContent()).apply(options).into(Vholder.videoPlayer.getPreviewImage());
            }else{
                // A non-empty remark is treated as an image URL for the preview instead of
                // decoding the video.
                Glide.with(context).load(m.getRemark()).into(Vholder.videoPlayer.getPreviewImage());
            }

            // A new listener is added on each bind, tagged with the "position_cold" key and this
            // row's position.
            Vholder.player.addVideoInfoListener(new VideoPlayerListener("position_cold", position));




        }

        //冷门图文
        if (holder instanceof ImageHolder) {
            ImageHolder Iholder = (ImageHolder) holder;

            // The position given by RecyclerView indexes items directly, so items must not change
            // between notify calls.
            final BtCold m = items.get(position);

            //加载头像
            Glide.with(context).load(m.getHeadimg()).into(Iholder.avatar);
            Iholder.nickname.setText(m.getUsername());
            Iholder.introduce.setText(m.getIntroduce());

            // Image rows share the ClickZanClod store with video and article rows, and the same
            // record is passed on to LikeCheckListener.
            ClickZanClod czm= ClodHelper.getInstance().getClickZanClodByCid(m.getId());
            String clickNum = null;
            int isClick = 0;

            if (czm != null) {
                clickNum = String.valueOf(czm.getClickNum());
                isClick=czm.getIsclick();
            }

            Iholder.likeCount.setText(clickNum != null ? clickNum : String.valueOf(RecommendUtils.initialClickNum()));
            Iholder.likeButton.setChecked(isClick==1);

            Iholder.actionLayout.setOnClickListener(new LikeClickListener(Iholder.likeButton));
            //点赞
            Iholder.likeButton.setOnCheckStateChangeListener(new LikeCheckListener(Iholder.likeCount, czm, ClickZanClod.class, m.getId()));
            //图片处理
            String p = m.getPhoto();

            // The grid is only given a listener, spacing and URLs when the photo string is
            // non-empty; otherwise it is emptied and hidden, so a reused row shows no earlier
            // photos.
            if(!StringUtils.isEmpty(p)){
                String[] photos;

                // "%%%" contains no regex metacharacters, so split cuts on the literal text:
                // "a.jpg%%%b.jpg" gives ["a.jpg", "b.jpg"], and a trailing "%%%" leaves no empty
                // last entry.
                if(p.contains("%%%")){
                    photos = p.split("%%%");
                }else{
                    photos=new String[1];
                    photos[0]=p;
                }

                // Arrays.asList is fixed-size, so the URLs are copied into an ArrayList before the
                // grid receives them.
                List<String> urlList=new ArrayList<String>( Arrays.asList(photos));

                Iholder.photoGrid.setListener(new ImageGridListener(activity));
                // Spacing is re-applied on every bind together with the listener, so a reused grid
                // always has both set.
                Iholder.photoGrid.setSpacing(15);
                Iholder.photoGrid.setUrlList(urlList);
            }else{
                Iholder.photoGrid.setUrlList(null);
            }


        }

        //冷门文章
        if (holder instanceof EssayHolder) {
            // Article rows bind like image rows, with one addition: tapping the intro text opens a
            // reader screen.
            EssayHolder Eholder = (EssayHolder) holder;
            final BtCold m = items.get(position);
            //加载头像
            Glide.with(context).load(m.getHeadimg()).into(Eholder.avatar);
            Eholder.nickname.setText(m.getUsername());
            Eholder.introduce.setText(m.getIntroduce());

            ClickZanClod czm= ClodHelper.getInstance().getClickZanClodByCid(m.getId());
            String clickNum = null;
            int isClick = 0;

            if (czm != null) {
                clickNum = String.valueOf(czm.getClickNum());
                isClick=czm.getIsclick();
            }

            Eholder.likeCount.setText(clickNum != null ? clickNum : String.valueOf(RecommendUtils.initialClickNum()));
            Eholder.likeButton.setChecked(isClick==1);
            Eholder.actionLayout.setOnClickListener(new LikeClickListener(Eholder.likeButton));
            //点赞
            Eholder.likeButton.setOnCheckStateChangeListener(new LikeCheckListener(Eholder.likeCount, czm, ClickZanClod.class, m.getId()));
            //图片处理
            String p = m.getPhoto();

            // Same photo parsing as the image row. An empty or null photo string clears the grid
            // instead of leaving the previous row's URLs.
            if(!StringUtils.isEmpty(p)){
                String[] photos;

                if(p.contains("%%%")){
                    photos = p.split("%%%");
                }else{
                    photos=new String[1];
                    photos[0]=p;
                }

                List<String> urlList=new ArrayList<String>( Arrays.asList(photos));

                Eholder.photoGrid.setListener(new ImageGridListener(activity));
                Eholder.photoGrid.setSpacing(15);
                Eholder.photoGrid.setUrlList(urlList);
            }else{
                Eholder.photoGrid.setUrlList(null);
            }

            //点击进入阅读模式
            Eholder.introduce.setOnClickListener(v -> {
                // The reader screen receives the full content under "details", while the row
                // itself shows only the intro.
                Intent intent=new Intent(context, ArticleDetailsAct.class);
                intent.putExtra("details",m.getContent());
                context.startActivity(intent);
            });



        }


        //到头监控
        if (holder instanceof Spacing) {
            Spacing sholder = (Spacing) holder;
            // The refresh row holds no item data; a tap only posts a Result on the default
            // EventBus. Whatever subscriber reacts must match the "refresh_again_cold" message
            // exactly.
            sholder.container.setOnClickListener(v -> {
                //触发推荐更新
                Result rs=new Result();
                rs.setMessage("refresh_again_cold");
                EventBus.getDefault().post(rs);

            });
        }



        //冷门文字
        if (holder instanceof TextHolder) {
            TextHolder Tholder = (TextHolder) holder;
            final  BtCold m = items.get(position);

            //加载头像
            Glide.with(context).load(m.getHeadimg()).into(Tholder.avatar);
            Tholder.nickname.setText(m.getUsername());
            // Empty or null intro falls back to content, so intro "" with content "hi" shows "hi".
            // The same choice is repeated for the detail screen below.
            Tholder.introduce.setText(StringUtils.isEmpty( m.getIntroduce())?m.getContent():m.getIntroduce());

            // Text rows read ClickZan records from RecommendHelper, not ClodHelper, and
            // prependItems does not seed this store.
            ClickZan cz= RecommendHelper.getInstance().getClickZanByCid(m.getId());
            String clickNum = null;
            int isClick = 0;

            if (cz != null) {
                clickNum = String.valueOf(cz.getClickNum());
                isClick=cz.getIsclick();
            }

            Tholder.likeCount.setText(clickNum != null ? clickNum : String.valueOf(RecommendUtils.initialClickNum()));
            Tholder.likeButton.setChecked(isClick==1);
            Tholder.actionLayout.setOnClickListener(new LikeClickListener(Tholder.likeButton));
            //点赞
            Tholder.likeButton.setOnCheckStateChangeListener(new LikeCheckListener(Tholder.likeCount, cz, ClickZan.class, m.getId()));
            //点击进入阅读模式
            Tholder.introduce.setOnClickListener(v -> {
                // The detail screen gets the displayed text plus avatar URL and username, so it
                // can render without looking the item up again.
                Intent intent=new Intent(context, TextDetailAct.class);
                intent.putExtra("content",StringUtils.isEmpty( m.getIntroduce())?m.getContent():m.getIntroduce());
                intent.putExtra("head",m.getHeadimg());
                intent.putExtra("name",m.getUsername());
                context.startActivity(intent);
            });
        }
    }


    /**
     * 在头部插入数据
     * @param items
     */
    public void prependItems(List<BtCold> items) {
        //初始点赞数据
        for(BtCold vo:items){
            // Each incoming item gets a record with the initial count and isclick 0, stored
            // through ClodHelper.addRecommend before the item is added to the list.
            ClickZanClod czm=new ClickZanClod();
            czm.setCid(vo.getId());
            czm.setClickNum(RecommendUtils.initialClickNum());
            czm.setIsclick(0);
            ClodHelper.getInstance().addRecommend(czm);
        }
        // Inserting at index 0 puts the new batch ahead of existing items just before reorder runs
        // over the combined list.
        this.items.addAll(0,items);
        // reorder rearranges the whole list, so prepended items are not guaranteed to stay at
        // the top. Its result is taken before clear, and the list is refilled in place so items
        // keeps the same object.
        List<BtCold> ls = RecommendUtils.reorder(this.items);
        this.items.clear();
        this.items.addAll(0, ls);
        notifyDataSetChanged();
    }



    /**
     * 向下追加数据
     * @param items
     */
    public void appendItems(List<BtCold> items) {
        // Unlike prependItems, appended items get no seeded like record, so their rows show
        // RecommendUtils.initialClickNum() until a record exists.
        this.items.addAll(items);
        // The entire list, old and new items together, is reordered, so the append is not limited
        // to the tail; a full notifyDataSetChanged follows for that reason.
        List<BtCold> ls = RecommendUtils.reorder(this.items);
        this.items.clear();
        this.items.addAll( ls);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Empty or null items yields type 0; otherwise the entry's stored type is returned
        // unchanged.
        if (items != null && items.size() > 0) {
            BtCold vo = items.get(position);
            return vo.getType();

        } else {
            return 0;
        }
    }

    /**
     * 推荐文字
     */
    public class TextHolder extends RecyclerView.ViewHolder {
        /**
         * Fields are filled once in the constructor by id lookups in the text row layout and then
         * reused on every bind.
         */
        public CircleImageView avatar;
        public TextView nickname;
        public TextView introduce;
        public NineGridTestLayout photoGrid;
        public ShineButton likeButton;
        public TextView likeCount;
        public LinearLayout actionLayout;


        public TextHolder(View itemView) {
            super(itemView);

            avatar =  itemView.findViewById(R.id.image_avatar);
            nickname =  itemView.findViewById(R.id.txt_username);
            introduce =  itemView.findViewById(R.id.txt_introduce);
            photoGrid =  itemView.findViewById(R.id.test_layout);
            likeButton =  itemView.findViewById(R.id.zan_button);
            likeCount = itemView.findViewById(R.id.txt_zan_count);
            actionLayout =  itemView.findViewById(R.id.ll_zan);
        }
    }

    /**
     * 文章图文
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        /**
         * IDs here belong to the item_bt_film_image_size layout and differ from the other holders'
         * IDs, so each holder only works with its own layout.
         */
        public CircleImageView avatar;
        public TextView nickname;
        public TextView introduce;
        public NineGridTestLayout photoGrid;
        public ShineButton likeButton;
        public TextView likeCount;
        public LinearLayout actionLayout;

        public ImageHolder(View itemView) {
            super(itemView);

            avatar =  itemView.findViewById(R.id.image_normal_avatar);
            nickname =  itemView.findViewById(R.id.txt_normal_username);
            introduce =  itemView.findViewById(R.id.txt_normal_introduce);
            photoGrid =  itemView.findViewById(R.id.test_normal_layout);
            likeButton =  itemView.findViewById(R.id.zan_normal_button);
            likeCount = itemView.findViewById(R.id.txt_zan_normal_count);
            actionLayout =  itemView.findViewById(R.id.ll_zan_normal);
        }
    }

    /**
     * 文章文字
     */
    public class EssayHolder extends RecyclerView.ViewHolder {
        /**
         * Bound in onBindViewHolder exactly like ImageHolder, with the same fields, but looked up
         * from the big-picture layout's IDs.
         */
        public CircleImageView avatar;
        public TextView nickname;
        public TextView introduce;
        public LinearLayout actionLayout;
        public NineGridTestLayout photoGrid;
        public ShineButton likeButton;
        public TextView likeCount;

        public EssayHolder(View itemView) {
            super(itemView);

            avatar= itemView.findViewById(R.id.image_big_avatar);
            introduce=itemView.findViewById(R.id.txt_big_introduce);
            nickname =itemView.findViewById(R.id.txt_big_username);
            photoGrid =itemView.findViewById(R.id.test_big_layout);
            likeButton = itemView.findViewById(R.id.zan_big_button);
            actionLayout =  itemView.findViewById(R.id.ll_zan_big);
            likeCount = itemView.findViewById(R.id.txt_zan_big_count);

        }
    }

    /**
     * 视频
     */
    public class TestVideoHolder extends BaseViewHolder {
        public CircleImageView avatar;
        public TextView nickname;
        public TextView introduce;
        public VideoPlayerView videoPlayer;
        public ExoUserPlayer player;
        /**
         * This field hides the superclass itemView and is set to the same view in the constructor.
         */
        public View itemView;
        public ShineButton likeButton;
        public TextView likeCount;
        public LinearLayout actionLayout;

        public TestVideoHolder(View v) {
            super(v);
            videoPlayer = v.findViewById(R.id.video_player);
            avatar = v.findViewById(R.id.image_video_avatar);
            nickname = v.findViewById(R.id.txt_video_username);
            introduce = v.findViewById(R.id.txt_video_introduce);
            itemView = v;
            likeButton = v.findViewById(R.id.zan_video_button);
            likeCount = v.findViewById(R.id.txt_zan_video_count);
            actionLayout = v.findViewById(R.id.ll_zan_video);
            // One player is built per holder around its VideoPlayerView and kept for the holder's
            // lifetime. A rebind only swaps the URI via setPlayUri, so rows reused by scrolling
            // keep the same player object.
            player=new VideoPlayerManager.Builder(0, videoPlayer).create();
        }
    }


    @Override
    public int getItemCount() {
        // The count includes the refresh row whenever a type-4 entry is in items, since that row
        // is just another list entry.
        return items.size();
    }


    /**
     * Holder for the type-4 row; only its container is bound, to post the refresh event.
     */
    public class Spacing extends  RecyclerView.ViewHolder {
        public LinearLayout container;
        public Spacing(View itemView) {
            super(itemView);
            container=itemView.findViewById(R.id.container);
        }
    }


    /**
     * The clicked view must carry an Integer tag. Any other tag type throws ClassCastException,
     * and a null tag throws NullPointerException on unboxing once a listener is set.
     */
    @Override
    public void onClick(View v) {

        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }




}
