/*
 * Feeds a RecyclerView with a list of BtRecommend posts. It picks a row layout from each item's
 * type and fills that row in onBindViewHolder. Every post row shows an avatar, a name, some text
 * and a like control, whose count and checked state come from a ClickZan record looked up by the
 * post id through RecommendHelper. Video rows also set up a player and a preview frame, image and
 * essay rows fill a photo grid, text and essay rows open a detail screen on tap, and the refresh
 * row only posts an event. Callers add posts through prependRecommends or appendRecommends, which
 * both reorder the whole list with RecommendUtils and then redraw every row.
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

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.RecommendUtils;
import com.ixrero.arrows.dbHelper.RecommendHelper;
import com.ixrero.arrows.model.BtRecommend;
import com.ixrero.arrows.model.ClickZan;
import com.ixrero.arrows.model.Result;
import com.ixrero.arrows.ui.act.convertor.ArticleDetailsAct;
import com.ixrero.arrows.ui.act.sideslip.TextDetailAct;
import com.leon.lfilepickerlibrary.utils.StringUtils;
import com.sackcentury.shinebuttonlib.ShineButton;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import showimg.fuyin.views.NineGridTestLayout;

/**
 * The adapter is its own View.OnClickListener, so it can be set directly on views, and onClick
 * passes each tap on to itemClickListener with the view's tag as the position.
 */
public class BRVAHAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Backing list that every bind reads by position; the prepend and append methods refill this
     * same list object in place rather than replacing it.
     */
    public List<BtRecommend> recommends = new ArrayList();
    public Activity activity;
    /**
     * Each of these holder fields is overwritten whenever a new holder of its type is created, so
     * it points at the last row built of that type, not at every row.
     */
    public TestVideoHolder testVideoHolder;
    public ImageHolder imageHolder;
    public EssayHolder essayHolder;
    public Spacing spacingHolder;
    public TextHolder textHolder;

    public BRVAHAdapter(Context context, Activity activity) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // view types: 1 video, 2 image, 3 essay, 4 refresh bar, 5 text
        if (viewType == 1) {
            // Types 1 to 3 inflate with no parent, so RecyclerView does not apply the layout
            // root's own layout parameters to these rows.
            itemView = inflater.inflate(R.layout.item_bt_film_video_size, null);
            testVideoHolder = new TestVideoHolder(itemView);
            return testVideoHolder;
        } else if (viewType == 2) {
            itemView = inflater.inflate(R.layout.item_bt_film_image_size, null);
            imageHolder = new ImageHolder(itemView);
            return imageHolder;
        } else if (viewType == 3) {
            itemView = inflater.inflate(R.layout.item_bt_film_big_pic, null);
            essayHolder = new EssayHolder(itemView);
            return essayHolder;
        } else if (viewType == 4) {
            // Types 4 and 5 pass the parent without attaching, so the root's layout parameters
            // from the XML are kept.
            itemView = inflater.inflate(R.layout.item_more, parent, false);
            spacingHolder = new Spacing(itemView);
            return spacingHolder;
        } else if (viewType == 5) {
            itemView = inflater.inflate(R.layout.today_new_text_size, parent, false);
            textHolder = new TextHolder(itemView);
            return textHolder;
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // These are separate if blocks, but a holder matches only one of them because the five
        // holder classes are unrelated types.
        if (holder instanceof TestVideoHolder) {
            final TestVideoHolder vholder = (TestVideoHolder) holder;
            final BtRecommend btRecommend = recommends.get(position);
            Glide.with(context)
                    .load(btRecommend.getHeadimg())
                    .into(vholder.avatar);
            vholder.nameView.setText(btRecommend.getUsername());
            vholder.contentView.setText(btRecommend.getIntroduce());
            // A content URL ending in "json" is fetched over HTTP with xUtils, and
            // VideoJsonCallback receives this holder. Any other content value is handed straight
            // to the player as its play URI.
            if (btRecommend.getContent().endsWith("json")) {
                RequestParams params = new RequestParams(btRecommend.getContent());
                x.http().get(params, new VideoJsonCallback(vholder));
            } else {
                vholder.videoHelper.setPlayUri(btRecommend.getContent());
            }
            // When no ClickZan record exists for this id, isClick stays 0 and num stays null, so
            // the row shows RecommendUtils.initialClickNum() unchecked. A record with isclick 1
            // shows as checked.
            int isClick = 0;
            String num = null;
            ClickZan vo = RecommendHelper.getInstance().getClickZanByCid(btRecommend.getId());
            if (null != vo) {
                num = String.valueOf(vo.getClickNum());
                isClick = vo.getIsclick();
            }
            vholder.videoPlayer.setWGh(true);
            // Tapping play starts the player that belongs to this holder, which is the one just
            // given the new URI.
            vholder.videoPlayer.setOnPlayClickListener(view -> vholder.videoHelper.startPlayer());
            // The player is tagged with the adapter position so later callbacks can tell which row
            // they came from.
            vholder.videoHelper.setTag(position);
            vholder.likeCount.setText(null != num ? num : String.valueOf(RecommendUtils.initialClickNum()));
            vholder.likeButton.setChecked(1 == isClick);
            vholder.likeLayout.setOnClickListener(new LikeClickListener(vholder.likeButton));
            // The check listener gets the count view, the stored record (which may be null), the
            // ClickZan class and the post id, so toggling the like can update both the label and
            // the stored state.
            vholder.likeButton.setOnCheckStateChangeListener(new LikeCheckListener(vholder.likeCount, vo, ClickZan.class, btRecommend.getId()));
            if (StringUtils.isEmpty(btRecommend.getRemark())) {
                RequestManager requestManager = Glide.with(context);
                // Glide's frame option is in microseconds, so 4000000L takes the frame at 4
                // seconds into the video at the content URL and center-crops it as the preview.
                RequestOptions options = new RequestOptions().frame(4000000L).centerCrop();
                requestManager.load(btRecommend.getContent()).apply(options)
                        .into(vholder.videoPlayer.getPreviewImage());
            } else {
                // A non-empty remark is treated as an image URL and replaces the extracted frame
                // as the preview.
                Glide.with(context)
                        .load(btRecommend.getRemark())
                        .into(vholder.videoPlayer.getPreviewImage());
            }
            // Registers a video info listener that carries the "position" key and the bound
            // position.
            vholder.videoHelper.addVideoInfoListener(new VideoPlayerListener("position", position));
        }
        if (holder instanceof ImageHolder) {
            final ImageHolder Iholder = (ImageHolder) holder;
            final BtRecommend btRecommend = recommends.get(position);
            Glide.with(context)
                    .load(btRecommend.getHeadimg())
                    .into(Iholder.avatar);
            Iholder.nameView.setText(btRecommend.getUsername());
            Iholder.contentView.setText(btRecommend.getIntroduce());
            int isClick = 0;
            String num = null;
            ClickZan vo = RecommendHelper.getInstance().getClickZanByCid(btRecommend.getId());
            if (null != vo) {
                num = String.valueOf(vo.getClickNum());
                isClick = vo.getIsclick();
            }
            Iholder.likeCount.setText(null != num ? num : String.valueOf(RecommendUtils.initialClickNum()));
            Iholder.likeButton.setChecked(1 == isClick);
            Iholder.likeLayout.setOnClickListener(new LikeClickListener(Iholder.likeButton));
            Iholder.likeButton.setOnCheckStateChangeListener(new LikeCheckListener(Iholder.likeCount, vo, ClickZan.class, btRecommend.getId()));
            String url = btRecommend.getPhoto();
            if (!StringUtils.isEmpty(url)) {
                // The photo field may hold several URLs joined by "%%%". For example,
                // "a.jpg%%%b.jpg" yields two grid entries, and a plain URL yields one. An empty
                // photo string empties and hides the grid, so a reused row shows no earlier photos.
                String[] urls = url.contains("%%%") ? url.split("%%%") : new String[]{url};
                List<String> list = new ArrayList(Arrays.asList(urls));
                Iholder.photoGrid.setListener(new ImageGridListener(activity));
                Iholder.photoGrid.setSpacing(15);
                Iholder.photoGrid.setUrlList(list);
            } else {
                Iholder.photoGrid.setUrlList(null);
            }
        }
        if (holder instanceof EssayHolder) {
            // Essay rows bind the like control and photo grid in the same way as image rows, and
            // they also make the text tappable.
            final EssayHolder Eholder = (EssayHolder) holder;
            final BtRecommend btRecommend = recommends.get(position);
            Glide.with(context)
                    .load(btRecommend.getHeadimg())
                    .into(Eholder.avatar);
            Eholder.nameView.setText(btRecommend.getUsername());
            Eholder.contentView.setText(btRecommend.getIntroduce());
            int isClick = 0;
            String num = null;
            ClickZan vo = RecommendHelper.getInstance().getClickZanByCid(btRecommend.getId());
            if (null != vo) {
                num = String.valueOf(vo.getClickNum());
                isClick = vo.getIsclick();
            }
            Eholder.likeCount.setText(null != num ? num : String.valueOf(RecommendUtils.initialClickNum()));
            Eholder.likeButton.setChecked(1 == isClick);
            Eholder.likeLayout.setOnClickListener(new LikeClickListener(Eholder.likeButton));
            Eholder.likeButton.setOnCheckStateChangeListener(new LikeCheckListener(Eholder.likeCount, vo, ClickZan.class, btRecommend.getId()));
            String url = btRecommend.getPhoto();
            if (!StringUtils.isEmpty(url)) {
                String[] urls = url.contains("%%%") ? url.split("%%%") : new String[]{url};
                List<String> list = new ArrayList(Arrays.asList(urls));
                Eholder.photoGrid.setListener(new ImageGridListener(activity));
                Eholder.photoGrid.setSpacing(15);
                Eholder.photoGrid.setUrlList(list);
            } else {
                Eholder.photoGrid.setUrlList(null);
            }
            // Tapping the essay text opens ArticleDetailsAct and passes the raw content string
            // under "details".
            Eholder.contentView.setOnClickListener(view -> {
                Intent intent = new Intent(context, ArticleDetailsAct.class);
                intent.putExtra("details", btRecommend.getContent());
                context.startActivity(intent);
            });
        }
        if (holder instanceof Spacing) {
            final Spacing sholder = (Spacing) holder;
            // The refresh row shows no post data. A tap posts a Result with message
            // "refresh_again" on the default EventBus, so any registered subscriber can react to
            // it.
            sholder.refreshLayout.setOnClickListener(view -> {
                Result result = new Result();
                result.setMessage("refresh_again");
                EventBus.getDefault().post(result);
            });
        }
        if (holder instanceof TextHolder) {
            final TextHolder Tholder = (TextHolder) holder;
            final BtRecommend btRecommend = recommends.get(position);
            Glide.with(context)
                    .load(btRecommend.getHeadimg())
                    .into(Tholder.avatar);
            Tholder.nameView.setText(btRecommend.getUsername());
            // The introduce text is shown when present. Otherwise the row falls back to the
            // content field.
            Tholder.contentView.setText(StringUtils.isEmpty(btRecommend.getIntroduce()) ? btRecommend.getContent() : btRecommend.getIntroduce());
            int isClick = 0;
            String num = null;
            ClickZan vo = RecommendHelper.getInstance().getClickZanByCid(btRecommend.getId());
            if (null != vo) {
                num = String.valueOf(vo.getClickNum());
                isClick = vo.getIsclick();
            }
            Tholder.likeCount.setText(null != num ? num : String.valueOf(RecommendUtils.initialClickNum()));
            Tholder.likeButton.setChecked(1 == isClick);
            Tholder.likeLayout.setOnClickListener(new LikeClickListener(Tholder.likeButton));
            Tholder.likeButton.setOnCheckStateChangeListener(new LikeCheckListener(Tholder.likeCount, vo, ClickZan.class, btRecommend.getId()));
            Tholder.contentView.setOnClickListener(view -> {
                Intent intent = new Intent(context, TextDetailAct.class);
                // Uses the same introduce-or-content choice as the row, so the detail screen shows
                // the text the user tapped, along with the avatar URL and username.
                intent.putExtra("content", StringUtils.isEmpty(btRecommend.getIntroduce()) ? btRecommend.getContent() : btRecommend.getIntroduce());
                intent.putExtra("head", btRecommend.getHeadimg());
                intent.putExtra("name", btRecommend.getUsername());
                context.startActivity(intent);
            });
        }
    }

    /**
     * Before the new posts are added, a like record is stored for each one, set to the initial
     * count and unchecked, so later binds find a record for these ids.
     */
    public void prependRecommends(List<BtRecommend> promotions) {
        for (BtRecommend recommend : promotions) {
            ClickZan vo = new ClickZan();
            vo.setCid(recommend.getId());
            vo.setClickNum(RecommendUtils.initialClickNum());
            vo.setIsclick(0);
            RecommendHelper.getInstance().addRecommend(vo);
        }
        // New posts go to the front, and then the whole combined list is reordered, so the final
        // positions depend on RecommendUtils.reorder rather than on the order of insertion.
        recommends.addAll(0, promotions);
        List<BtRecommend> list = RecommendUtils.reorder(recommends);
        recommends.clear();
        // The list was just cleared, so inserting at index 0 is the same as appending the
        // reordered result.
        this.recommends.addAll(0, list);
        // A full data-set change rebinds every visible row, because the reorder can move any item.
        notifyDataSetChanged();
    }

    /**
     * Unlike prepending, this creates no like records, so these rows show the initial count until
     * a record exists for their id.
     */
    public void appendRecommends(List<BtRecommend> promotions) {
        recommends.addAll(promotions);
        List<BtRecommend> list = RecommendUtils.reorder(recommends);
        recommends.clear();
        this.recommends.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored type of the item at this position, which onCreateViewHolder maps to a
        // layout. An empty list yields 0.
        if (recommends != null && recommends.size() > 0) {
            BtRecommend vo = recommends.get(position);
            return vo.getType();
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return recommends.size();
    }

    /**
     * Ids equal positions, so an id identifies a slot and not a particular post once the list is
     * reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    //-----------------------------ViewHolder-----------------------------
    public class TestVideoHolder extends BaseViewHolder {
        public VideoPlayerView videoPlayer;
        public TextView nameView;
        public TextView contentView;
        public ShineButton likeButton;
        public View itemView;
        public CircleImageView avatar;
        public LinearLayout likeLayout;
        public TextView likeCount;
        public ExoUserPlayer videoHelper;

        /**
         * Looks up the video row's views and builds its player once, so a recycled holder reuses
         * the same player and each bind only sets a new URI and preview.
         */
        public TestVideoHolder(View itemView) {
            super(itemView);
            videoPlayer = itemView.findViewById(R.id.video_player);
            avatar = itemView.findViewById(R.id.image_video_avatar);
            nameView = itemView.findViewById(R.id.txt_video_username);
            contentView = itemView.findViewById(R.id.txt_video_introduce);
            // Keeps its own reference to the row view in a field named itemView.
            this.itemView = itemView;
            likeButton = itemView.findViewById(R.id.zan_video_button);
            likeCount = itemView.findViewById(R.id.txt_zan_video_count);
            likeLayout = itemView.findViewById(R.id.ll_zan_video);
            videoHelper = new VideoPlayerManager.Builder(0, videoPlayer).create();
        }
    }

    /**
     * Holds the views of an image row: avatar, name, text, photo grid and like controls.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nameView;
        public TextView contentView;
        public NineGridTestLayout photoGrid;
        public ShineButton likeButton;
        public LinearLayout likeLayout;
        public TextView likeCount;

        public ImageHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.image_normal_avatar);
            nameView = itemView.findViewById(R.id.txt_normal_username);
            contentView = itemView.findViewById(R.id.txt_normal_introduce);
            photoGrid = itemView.findViewById(R.id.test_normal_layout);
            likeButton = itemView.findViewById(R.id.zan_normal_button);
            likeCount = itemView.findViewById(R.id.txt_zan_normal_count);
            likeLayout = itemView.findViewById(R.id.ll_zan_normal);
        }
    }

    /**
     * Same fields as the image row, looked up from the big-picture layout's ids.
     */
    public class EssayHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nameView;
        public TextView contentView;
        public NineGridTestLayout photoGrid;
        public ShineButton likeButton;
        public LinearLayout likeLayout;
        public TextView likeCount;

        public EssayHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.image_big_avatar);
            nameView = itemView.findViewById(R.id.txt_big_username);
            contentView = itemView.findViewById(R.id.txt_big_introduce);
            photoGrid = itemView.findViewById(R.id.test_big_layout);
            likeButton = itemView.findViewById(R.id.zan_big_button);
            likeCount = itemView.findViewById(R.id.txt_zan_big_count);
            likeLayout = itemView.findViewById(R.id.ll_zan_big);
        }
    }

    /**
     * Holds only the container that acts as the tap target for the refresh row.
     */
    public class Spacing extends RecyclerView.ViewHolder {
        public LinearLayout refreshLayout;

        public Spacing(View itemView) {
            super(itemView);
            refreshLayout = itemView.findViewById(R.id.container);
        }
    }

    /**
     * Holds the views of a text row; onBindViewHolder fills every field here except photoGrid.
     */
    public class TextHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nameView;
        public TextView contentView;
        public NineGridTestLayout photoGrid;
        public ShineButton likeButton;
        public LinearLayout likeLayout;
        public TextView likeCount;

        public TextHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.image_avatar);
            nameView = itemView.findViewById(R.id.txt_username);
            contentView = itemView.findViewById(R.id.txt_introduce);
            photoGrid = itemView.findViewById(R.id.test_layout);
            likeButton = itemView.findViewById(R.id.zan_button);
            likeCount = itemView.findViewById(R.id.txt_zan_count);
            likeLayout = itemView.findViewById(R.id.ll_zan);
        }
    }

    //-----------------------------提供监听方法-----------------------------
    public ItemClickListener itemClickListener = null;
    public boolean enabled = true;

    /**
     * The clicked view must carry an Integer tag, because it is cast to int as the position.
     * Nothing is forwarded while no listener is set.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Callback that receives the clicked view and the position read from its tag.
     */
    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Setting null stops onClick from forwarding taps.
     */
    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
