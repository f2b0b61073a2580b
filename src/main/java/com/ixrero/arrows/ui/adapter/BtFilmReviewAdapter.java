/*
 * Shows a mixed feed of film reviews in a RecyclerView. Each item's type picks its row: 1 video, 2
 * image grid, 3 essay with image grid, 4 a "more" row and 5 plain text. Binding fills in the
 * avatar (loaded with Glide), the name and the text. It also sets a like count and checked state
 * from a locally held record, and falls back to RecommendUtils.initialClickNum when no record
 * exists. prependFilms and appendFilms change the shared films list, pass the whole list through
 * RecommendUtils.reorder and then redraw everything.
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
import com.ixrero.arrows.dbHelper.FilmHelper;
import com.ixrero.arrows.dbHelper.RecommendHelper;
import com.ixrero.arrows.model.BtFilmReview;
import com.ixrero.arrows.model.ClickZan;
import com.ixrero.arrows.model.ClickZanFilm;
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

/**
 * 影评适配器
 */
public class BtFilmReviewAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Backing list for every row; a position indexes straight into it, and each item's getType
     * chooses the row layout.
     */
    public List<BtFilmReview> films = new ArrayList<>();

    public LayoutInflater inflater;

    /**
     * Only read by onClick(View), which takes the clicked view's tag as the row position.
     */
    public OnItemClickListener itemClickListener=null;

    public Context context=null;

    /**
     * Handed to ImageGridListener so the photo grids can act through the activity rather than the
     * plain context.
     */
    public Activity activity=null;

    public BtFilmReviewAdapter(Context context,Activity activity)
    {
        inflater= LayoutInflater.from(context);
        this.context=context;
        this.activity=activity;
    }

    /**
     * Maps viewType to a layout. Types 1 to 3 inflate with a null parent, while 4 and 5 inflate
     * against the parent with attach false so the root's XML layout params are kept. Each new
     * holder is also stored in the matching public field below. A type other than 1 to 5 returns
     * null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=null;
        if(viewType==1){
            view=inflater.inflate(R.layout.item_bt_film_video_size,null);
            testVideoHolder=new TestVideoHolder(view);
            return testVideoHolder;
        }
        else if(viewType==2){
            view=inflater.inflate(R.layout.item_bt_film_image_size,null);
            imageHolder=new ImageHolder(view);
            return imageHolder;
        }
        else if(viewType==3)
        {
            view=inflater.inflate(R.layout.item_bt_film_big_pic,null);
            essayHolder=new EssayHolder(view);
            return essayHolder;
        }
        else if(viewType==4)
        {
            view=inflater.inflate(R.layout.item_more,parent,false);
            spacingHolder=new Spacing(view);
            return spacingHolder;
        }else if(viewType==5){
            view=inflater.inflate(R.layout.today_new_text_size,parent,false);
            textHolder=new TextHolder(view);
            return textHolder;
        }

        return null;
    }

    /**
     * These fields keep only the holder most recently created for each kind; every
     * onCreateViewHolder call of that kind overwrites the field.
     */
    public TextHolder textHolder;

    public EssayHolder essayHolder;

    public ImageHolder imageHolder;

    public TestVideoHolder testVideoHolder;

    public Spacing spacingHolder;

    /**
     * Branches on the holder's class rather than on the view type, so the layout chosen in
     * onCreateViewHolder decides which block runs. Every block except Spacing reads
     * films.get(position).
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof TestVideoHolder)
        {
            TestVideoHolder videoHolder=(TestVideoHolder) holder;
            BtFilmReview btfilmreview=films.get(position);
            //设置头像
            Glide.with(context).load(btfilmreview.getHeadimg()).into(videoHolder.avatar);
            //设置昵称
            videoHolder.username.setText(btfilmreview.getUsername());
            //设置内容
            videoHolder.introduce.setText(btfilmreview.getIntroduce());
            //视频播放
            videoHolder.player.setPlayUri(btfilmreview.getContent());
            // The player's tag carries the bound position.
            videoHolder.player.setTag(position);
            //次数
            ClickZanFilm clickZanFilm=FilmHelper.getInstance().getClickZanByCid(btfilmreview.getId());
            // A stored record supplies both the count and the checked state; with no record the
            // count comes from initialClickNum and the button stays unchecked. Example: a record
            // with clickNum 12 and isclick 1 shows "12" checked. No record shows the initial
            // number unchecked, and it is recomputed on each bind until a record exists.
            String clickNum=null;
            int isClick=0;
            if(clickZanFilm!=null)
            {
                clickNum=String.valueOf(clickZanFilm.getClickNum());
                isClick=clickZanFilm.getIsclick();
            }
            if(clickNum==null)
            {
                clickNum=String.valueOf(RecommendUtils.initialClickNum());
            }
            videoHolder.zanCount.setText(clickNum);
            videoHolder.zanButton.setChecked(isClick==1);
            // A tap anywhere on the like area is routed to the button. The check listener gets the
            // count view, the record (possibly null), the record class and the review id.
            videoHolder.zanLayout.setOnClickListener(new LikeClickListener(videoHolder.zanButton));
            //图标点赞
            videoHolder.zanButton.setOnCheckStateChangeListener(new LikeCheckListener(videoHolder.zanCount, clickZanFilm, ClickZanFilm.class, btfilmreview.getId()));

            // remark holds the preview image URL. When it is empty, Glide decodes a frame from the
            // video URL itself at 2,000,000 microseconds, that is 2 s in, and centre-crops it.
            if(StringUtils.isEmpty(btfilmreview.getRemark()))
            {
                //没有预览图时从视频地址加载
                RequestManager manager = Glide.with(context);
                RequestOptions options = new RequestOptions().frame(2000000L).centerCrop();
                manager.load(btfilmreview.getContent()).apply(options)
                        .into(videoHolder.videoPlayer.getPreviewImage());
            }
            else
            {
                Glide.with(context)
                        .load(btfilmreview.getRemark())
                        .into(videoHolder.videoPlayer.getPreviewImage());
            }

            // The player was built once in the holder's constructor; a click only starts it with
            // the URI set above.
            videoHolder.videoPlayer.setOnPlayClickListener(v -> videoHolder.player.startPlayer());

            // A new VideoPlayerListener is added on every bind, keyed "position_film" with the
            // current position.
            videoHolder.player.addVideoInfoListener(new VideoPlayerListener("position_film", position));
        }
        if(holder instanceof ImageHolder)
        {
            ImageHolder imgholder=(ImageHolder) holder;
            BtFilmReview btfilmreview=films.get(position);
            //设置头像
            Glide.with(context).load(btfilmreview.getHeadimg()).into(imgholder.avatar);
            //设置昵称
            imgholder.username.setText(btfilmreview.getUsername());
            //设置内容
            imgholder.introduce.setText(btfilmreview.getIntroduce());
            //次数
            ClickZanFilm clickZanFilm=FilmHelper.getInstance().getClickZanByCid(btfilmreview.getId());
            String clickNum=null;
            int isClick=0;
            if(clickZanFilm!=null)
            {
                clickNum=String.valueOf(clickZanFilm.getClickNum());
                isClick=clickZanFilm.getIsclick();
            }
            if(clickNum==null)
            {
                clickNum=String.valueOf(RecommendUtils.initialClickNum());
            }
            imgholder.zanCount.setText(clickNum);
            imgholder.zanButton.setChecked(isClick==1);
            imgholder.zanLayout.setOnClickListener(new LikeClickListener(imgholder.zanButton));
            //图标点赞
            imgholder.zanButton.setOnCheckStateChangeListener(new LikeCheckListener(imgholder.zanCount, clickZanFilm, ClickZanFilm.class, btfilmreview.getId()));
            // Several photo URLs are joined with "%%%". For example "a.jpg%%%b.jpg" splits into
            // two entries, and a value without the separator becomes a single entry. String.split
            // drops trailing empties, so "a.jpg%%%" gives just "a.jpg".
            String photos=btfilmreview.getPhoto();
            if(!StringUtils.isEmpty(photos))
            {
                String photoArray[]=null;
                if(photos.contains("%%%"))
                {
                    photoArray=photos.split("%%%");
                }
                else
                {
                    photoArray=new String[]{photos};
                }
                // Copied into an ArrayList because Arrays.asList returns a fixed-size view of the
                // array.
                List<String> urlList=new ArrayList<String>(Arrays.asList(photoArray));
                // Listener and spacing are set again on every bind, since a reused grid keeps
                // whatever the previous row gave it.
                imgholder.photoGrid.setListener(new ImageGridListener(activity));
                imgholder.photoGrid.setSpacing(15.0f);
                imgholder.photoGrid.setUrlList(urlList);
            }
            else
            {
                // No photos: the grid is emptied and hidden, so a reused row shows no earlier ones.
                imgholder.photoGrid.setUrlList(null);
            }
        }

        if(holder instanceof EssayHolder)
        {
            EssayHolder essayHolder=(EssayHolder) holder;
            BtFilmReview btfilmreview=films.get(position);
            //设置头像
            Glide.with(context).load(btfilmreview.getHeadimg()).into(essayHolder.avatar);
            //设置昵称
            essayHolder.username.setText(btfilmreview.getUsername());
            //设置内容
            essayHolder.introduce.setText(btfilmreview.getIntroduce());

            //次数
            ClickZanFilm clickZanFilm=FilmHelper.getInstance().getClickZanByCid(btfilmreview.getId());
            String clickNum=null;
            int isClick=0;
            if(clickZanFilm!=null)
            {
                clickNum=String.valueOf(clickZanFilm.getClickNum());
                isClick=clickZanFilm.getIsclick();
            }
            if(clickNum==null)
            {
                clickNum=String.valueOf(RecommendUtils.initialClickNum());
            }
            essayHolder.zanCount.setText(clickNum);
            essayHolder.zanButton.setChecked(isClick==1);
            essayHolder.zanLayout.setOnClickListener(new LikeClickListener(essayHolder.zanButton));
            //图标点赞
            essayHolder.zanButton.setOnCheckStateChangeListener(new LikeCheckListener(essayHolder.zanCount, clickZanFilm, ClickZanFilm.class, btfilmreview.getId()));
            // Same "%%%" splitting as the image row.
            String photos=btfilmreview.getPhoto();
            if(!StringUtils.isEmpty(photos))
            {
                String photoArray[]=null;
                if(photos.contains("%%%"))
                {
                    photoArray=photos.split("%%%");
                }
                else
                {
                    photoArray=new String[]{photos};
                }
                List<String> urlList=new ArrayList<String>(Arrays.asList(photoArray));
                essayHolder.photoGrid.setListener(new ImageGridListener(activity));
                essayHolder.photoGrid.setSpacing(15.0f);
                essayHolder.photoGrid.setUrlList(urlList);

            }
            else
            {
                essayHolder.photoGrid.setUrlList(null);
            }

            //影评详情
            essayHolder.introduce.setOnClickListener((v)->{
                // The lambda captures this bind's review, so rebinding the holder replaces it. The
                // review's content, not its introduce text, is what the detail screen receives as
                // "details".
                Intent intent=new Intent(context, ArticleDetailsAct.class);
                intent.putExtra("details",btfilmreview.getContent());
                context.startActivity(intent);
            });
        }

        if(holder instanceof Spacing){
            Spacing sholder = (Spacing) holder;
            // Posts a Result whose message is "refresh_again_film" on the default EventBus.
            // Whatever subscribers are registered there decide how to reload.
            sholder.container.setOnClickListener((v)->{
                Result result = new Result();
                result.setMessage("refresh_again_film");
                EventBus.getDefault().post(result);
            });
        }
        if(holder instanceof TextHolder)
        {
            TextHolder txtHolder=(TextHolder) holder;
            BtFilmReview recommend = films.get(position);
            Glide.with(context).load(recommend.getHeadimg()).into(txtHolder.avatar);
            txtHolder.username.setText(recommend.getUsername());
            // Falls back to content when introduce is empty. The same choice is repeated for the
            // detail extra below, so the list and the detail screen show the same text.
            txtHolder.introduce.setText(StringUtils.isEmpty(recommend.getIntroduce())? recommend.getContent() : recommend.getIntroduce());
            //次数
            ClickZan clickZan = RecommendHelper.getInstance().getClickZanByCid(recommend.getId());
            String clickNum=null;
            int isClick=0;
            if(clickZan!=null)
            {
                clickNum=String.valueOf(clickZan.getClickNum());
                isClick=clickZan.getIsclick();
            }
            if(clickNum==null)
            {
                clickNum=String.valueOf(RecommendUtils.initialClickNum());
            }
            txtHolder.zanCount.setText(clickNum);
            txtHolder.zanButton.setChecked(isClick==1);
            txtHolder.zanLayout.setOnClickListener(new LikeClickListener(txtHolder.zanButton));
            //图标点赞
            txtHolder.zanButton.setOnCheckStateChangeListener(new LikeCheckListener(txtHolder.zanCount, clickZan, ClickZan.class, recommend.getId()));
            //影评详情
            txtHolder.introduce.setOnClickListener((v)->{
                Intent intent=new Intent(context, TextDetailAct.class);
                intent.putExtra("content",StringUtils.isEmpty(recommend.getIntroduce())? recommend.getContent() : recommend.getIntroduce());
                intent.putExtra("head",recommend.getHeadimg());
                intent.putExtra("name",recommend.getUsername());
                context.startActivity(intent);
            });
        }

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Before the new items are inserted, each gets a ClickZanFilm record: unchecked, with an
     * initial count. The first bind then finds a record instead of falling back.
     */
    public void prependFilms(List<BtFilmReview> items){
        for(BtFilmReview item:items)
        {
            ClickZanFilm clickZanFilm=new ClickZanFilm();
            clickZanFilm.setCid(item.getId());
            clickZanFilm.setIsclick(0);
            clickZanFilm.setClickNum(RecommendUtils.initialClickNum());
            FilmHelper.getInstance().addFilm(clickZanFilm);
        }
        films.addAll(0,items);
        // reorder must return a list other than films, because films is cleared before that
        // result is copied back in. The whole list is rearranged on each call, not just the new
        // items.
        List<BtFilmReview> list = RecommendUtils.reorder(films);
        // Cleared and refilled in place so the films reference held by this adapter stays the same
        // object.
        films.clear();
        films.addAll(0,list);
        notifyDataSetChanged();
    }

    /**
     * Unlike prependFilms, no like records are written here. Appended items get their count from
     * the bind-time fallback until a record exists.
     */
    public void appendFilms(List<BtFilmReview> items)
    {
        films.addAll(items);
        // The whole list is reordered, as in prependFilms.
        List<BtFilmReview> list = RecommendUtils.reorder(films);
        films.clear();
        films.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the model's own type field, expected to be 1 to 5 as handled in onCreateViewHolder.
     * It is 0 only when the list is empty.
     */
    @Override
    public int getItemViewType(int position) {
        int itemType=0;
        if(films!=null && films.size()>0)
        {
            BtFilmReview article=films.get(position);
            itemType=article.getType();
        }
        return itemType;
    }

    @Override
    public int getItemCount() {
        return films.size();
    }

    /**
     * The view's tag must hold an Integer position: the cast unboxes it, so a null tag throws a
     * NullPointerException and a non-Integer tag throws a ClassCastException.
     */
    @Override
    public void onClick(View v) {
        if(itemClickListener!=null)
        {
            itemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * 文本适配器
     */
    public class TextHolder extends RecyclerView.ViewHolder
    {
        public CircleImageView avatar;
        public TextView username;
        public TextView introduce;
        public NineGridTestLayout photoGrid;
        public LinearLayout zanLayout;
        public ShineButton zanButton;
        public TextView zanCount;
        public TextHolder(View itemView) {
            super(itemView);
            avatar=itemView.findViewById(R.id.image_avatar);
            username=itemView.findViewById(R.id.txt_username);
            introduce=itemView.findViewById(R.id.txt_introduce);
            photoGrid=itemView.findViewById(R.id.test_layout);
            zanButton=itemView.findViewById(R.id.zan_button);
            zanCount=itemView.findViewById(R.id.txt_zan_count);
            zanLayout=itemView.findViewById(R.id.ll_zan);
        }
    }

    /**
     * 文章适配器
     */
    public class EssayHolder extends RecyclerView.ViewHolder
    {
        public CircleImageView avatar;
        public TextView introduce;

        public TextView username;

        public NineGridTestLayout photoGrid;

        public ShineButton zanButton;

        public LinearLayout zanLayout;

        public TextView zanCount;

        public EssayHolder(View itemView) {
            super(itemView);
            avatar=itemView.findViewById(R.id.image_big_avatar);
            introduce=itemView.findViewById(R.id.txt_big_introduce);
            username=itemView.findViewById(R.id.txt_big_username);
            photoGrid=itemView.findViewById(R.id.test_big_layout);
            zanButton=itemView.findViewById(R.id.zan_big_button);
            zanLayout=itemView.findViewById(R.id.ll_zan_big);
            zanCount=itemView.findViewById(R.id.txt_zan_big_count);
        }
    }

    /**
     * 图片适配器
     */
    public class ImageHolder extends RecyclerView.ViewHolder
    {
        public CircleImageView avatar;
        public TextView introduce;
        public TextView username;

        public NineGridTestLayout photoGrid;

        public ShineButton zanButton;
        public TextView zanCount;
        public LinearLayout zanLayout;
        public ImageHolder(View itemView) {
            super(itemView);
            avatar=itemView.findViewById(R.id.image_normal_avatar);
            introduce=itemView.findViewById(R.id.txt_normal_introduce);
            username=itemView.findViewById(R.id.txt_normal_username);
            photoGrid=itemView.findViewById(R.id.test_normal_layout);
            zanButton=itemView.findViewById(R.id.zan_normal_button);
            zanCount=itemView.findViewById(R.id.txt_zan_normal_count);
            zanLayout=itemView.findViewById(R.id.ll_zan_normal);
        }
    }
    /**
     * 视频适配器
     */
    public class TestVideoHolder extends BaseViewHolder
    {
        public CircleImageView avatar;
        public TextView introduce;
        public TextView username;

        public ShineButton zanButton;
        public TextView zanCount;
        public LinearLayout zanLayout;

        public VideoPlayerView videoPlayer;

        public ExoUserPlayer player;
        public View itemView;
        public TestVideoHolder(View view){
            super(view);
            videoPlayer=view.findViewById(R.id.video_player);
            avatar=view.findViewById(R.id.image_video_avatar);
            username=view.findViewById(R.id.txt_video_username);
            introduce=view.findViewById(R.id.txt_video_introduce);
            itemView=view;
            zanButton=view.findViewById(R.id.zan_video_button);
            zanCount=view.findViewById(R.id.txt_zan_video_count);
            zanLayout=view.findViewById(R.id.ll_zan_video);

            //创建 Player
            player = new VideoPlayerManager.Builder(0, videoPlayer)
                    .create();
        }

    }

    /**
     * container is assigned in the constructor. Because the field has no initializer, declaring it
     * after the constructor leaves that value intact.
     */
    public class Spacing extends RecyclerView.ViewHolder{
        public Spacing(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);

        }
        public LinearLayout container;

    }

}
