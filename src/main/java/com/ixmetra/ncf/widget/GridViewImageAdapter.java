/*
 * Backs a grid of pictures in which each entry is a drawable resource, a local file path or a URL,
 * all held in one list that the mutators edit before calling notifyDataSetChanged. In ADD mode the
 * list ends with a drawable add tile: add and addAll insert in front of a trailing drawable so the
 * tile stays last, and getView shows delete icons on the pictures ahead of it and sends a tap on
 * the tile to ClickAddListener. A tap on a picture opens ShowBigImage at that index, or goes to
 * OnDicomClickListener when one is set. Static helpers turn string lists into entries and entries
 * back into path lists.
 */
package com.ixmetra.ncf.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.ixmetra.ncf.R;
import com.ixmetra.ncf.base.ShowBigImage;
import com.ixmetra.ncf.base.ShowImageEntity;
import com.ixmetra.ncf.base.ShowImageEntity.ShowImageType;
import com.ixmetra.ncf.request.GlideManage;

import java.util.ArrayList;
import java.util.List;

public class GridViewImageAdapter extends BaseAdapter {

    /**
     * Sizes forced onto each item's ImageView; -1, or any value <= 0, keeps the size from the item
     * layout.
     */
    private int mItemWidth = -1;
    private int mItemHeight = -1;

    private Model mModel;
    private Context mContext;
    private OnDelListener mOnDelListener;
    private boolean mRemovedFirst = false;
    /**
     * Picture limit, read only while mIsVisible is false, to decide when getView drops or restores
     * the add tile.
     */
    private int mMaxCount;
    private boolean mIsVisible=true;
    /**
     * True while the add tile is in data; getView clears it after dropping the tile and sets it
     * again after putting one back.
     */
    private boolean isAdd=true;
    // 添加按钮的图片
    private int mAddPicId = R.drawable.ic_picture_add;


    /**
     * Takes effect on the next getView; with isVisible false the add tile is hidden once the list
     * holds numMax pictures.
     */
    public void setAddVisibilty(int numMax,boolean isVisible){
        this.mMaxCount=numMax;
        this.mIsVisible=isVisible;
    }

    public enum Model {
        ADD, SHOW_DETAIL, SHOW_CIRCLE, SHOW_LIST
    }

    public GridViewImageAdapter(Context context) {
        this(context, Model.ADD);
    }

    public GridViewImageAdapter(Context context, Model model) {
        this(context, model, -1, -1);
    }

    private ClickAddListener mOnClickAdd = null;

    private OnDicomClickListener mOnDicomClickListener = null;

    /**
     * @param model
     * @param itemWidth  如果<=0,则无效,采用系统宽度
     * @param itemHeight 如果<=0,则无效,采用系统高度
     */
    public GridViewImageAdapter(Context context, Model model, int itemWidth, int itemHeight) {
        this.mContext = context;
        this.mModel = model;
        // The list is still empty here because field initializers such as data run before the
        // constructor body, so add appends the tile as entry 0.
        if (mModel == Model.ADD) {
            add(new ShowImageEntity(R.drawable.ic_picture_add));
        }
        mItemHeight = itemHeight;
        mItemWidth = itemWidth;
    }

    /**
     * picId is the add tile's picture in ADD mode.
     */
    public GridViewImageAdapter(Context context, Model model, int itemWidth, int itemHeight,int picId) {
        this.mContext = context;
        this.mModel = model;
        if (mModel == Model.ADD) {
            // mAddPicId is set before the tile is added so that isAddImage recognises a tile with
            // this picture.
            mAddPicId = picId;
            add(new ShowImageEntity(picId));
        }
        mItemHeight = itemHeight;
        mItemWidth = itemWidth;
    }

    private boolean isAddImage(int position) {
        // The add tile is recognised only when it is the last entry and is this adapter's add picture.
        return position == data.size() - 1
                && data.get(position).getType() == ShowImageEntity.ShowImageType.DRAWABLE
                && data.get(position).getResId() == mAddPicId;
    }

    /**
     * Only FILE entries count, so a list holding URLs alone returns false.
     */
    public boolean hasPicture() {
        if (data == null) {
            return false;
        }
        for (ShowImageEntity entry : data) {
            if (entry.getType() == ShowImageType.FILE) {
                return true;
            }
        }
        return false;
    }

    protected final List<ShowImageEntity> data = new ArrayList<>();

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup root) {
        ViewHolder holder;
        int layoutId = R.layout.grid_item_picture;
        // The layout is picked only on inflation; a recycled view keeps the layout it was inflated
        // with.
        if (convertView == null) {
            if (mModel == Model.SHOW_CIRCLE) {
                layoutId = R.layout.grid_item_avatar;
            }
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(layoutId,
                    null);
            holder.iv = convertView.findViewById(R.id.imageView);
            holder.ivDel = convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShowImageEntity entry = data.get(position);
        ImageView iv = holder.iv;
        // Clears any picture left from a recycled view before the new one is loaded.
        iv.setImageDrawable(null);
        // The params are changed in place, so each positive size overrides the item layout for
        // this and later binds.
        LayoutParams params = iv.getLayoutParams();
        if (mItemHeight > 0) {
            params.height = mItemHeight;
        }
        if (mItemWidth > 0) {
            params.width = mItemWidth;
        }
        if (mModel == Model.SHOW_DETAIL) {
            iv.setScaleType(ScaleType.FIT_XY);
        } else if (mModel == Model.ADD) {
            iv.setScaleType(ScaleType.FIT_XY);
            ImageView ivDel = holder.ivDel;
            // Pictures are assumed to come before the add tile: with 3 pictures and the tile,
            // positions 0 to 2 get a delete icon and position 3 hides it.
            if (position < getFileCount()) {
                ivDel.setVisibility(View.VISIBLE);
            } else {
                ivDel.setVisibility(View.GONE);
            }
            if(!mIsVisible){
                // With the add hidden and data holding mMaxCount pictures plus the trailing add tile,
                // the tile is dropped; isAdd records that so it is put back only once when the
                // count falls below the limit.
                if(getCount()==mMaxCount+1){
                    // For example, with mMaxCount 9 and 9 pictures plus the tile, getCount is 10,
                    // so the last entry is removed from inside this bind.
                    data.remove(getCount()-1);
                    notifyDataSetChanged();
                    isAdd=false;
                }else{
                    if(!isAdd){
                        // The tile is appended at the end, so it is again the last entry and
                        // isAddImage still finds it.
                        data.add(new ShowImageEntity(mAddPicId));
                        notifyDataSetChanged();
                        isAdd=true;
                    }
                }
            }

            // The listener captures this bind's position, which is bound again after every
            // notifyDataSetChanged.
            ivDel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove(position);
                }
            });
        }
        iv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isAddImage(position)) {
                    if (mOnClickAdd != null) {
                        mOnClickAdd.clickAdd();
                    }
                } else {
                    if (mOnDicomClickListener == null) {
                        // When the list ends in the add tile, the viewer gets every entry except
                        // that tile; position still points at the same picture because the tile is
                        // last.
                        if (isAddImage(data.size() - 1)) {
                            ShowBigImage
                                    .Builder()
                                    .setShowIndex(position)
                                    .addImageEntityList(data.subList(0, data.size() - 1))
                                    .startActivity(mContext);
                        } else {
                            ShowBigImage
                                    .Builder()
                                    .setShowIndex(position)
                                    .addImageEntityList(data)
                                    .startActivity(mContext);
                        }
                    } else {
                        // A set OnDicomClickListener replaces the full-screen viewer and receives
                        // only the index.
                        mOnDicomClickListener.click(position);
                    }
                }
            }
        });
        // DRAWABLE entries load their resource directly on a transparent background, while FILE
        // and URL entries load their path through GlideManage; only the FILE branch catches and
        // prints exceptions.
        switch (entry.getType()) {
            case DRAWABLE:
                iv.setImageResource(entry.getResId());
                iv.setBackgroundResource(android.R.color.transparent);
                break;
            case FILE:
                try {
                    // The view was cleared above, so every bind loads its picture again.
                    GlideManage.showImage(mContext, iv, entry.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case URL:
                GlideManage.showImage(mContext, iv, entry.getPath());
                break;
        }
        return convertView;
    }

    /**
     * Counts FILE and URL entries together and leaves out the add tile and other drawables; for
     * example, two files, one URL and the tile give 3.
     */
    public int getFileCount() {
        int num = 0;
        for (ShowImageEntity entry : data) {
            if (entry.getType() == ShowImageEntity.ShowImageType.FILE || entry.getType() == ShowImageEntity.ShowImageType.URL) {
                num++;
            }
        }
        return num;
    }

    public void remove(int position) {
        // Out-of-range positions, including any call on an empty list, are ignored.
        if (position < 0 || position > getCount() - 1) {
            return;
        }
        // mRemovedFirst records only whether the removed entry was at index 0; getTheFlag reads it back.
        if (position == 0) {
            mRemovedFirst = true;
        } else {
            mRemovedFirst = false;
        }
        data.remove(position);
        if (mOnDelListener != null) {
            // The listener gets the removed index and the FILE plus URL count left after the
            // removal.
            mOnDelListener.onDelImage(position, getFileCount());
        }
        notifyDataSetChanged();
    }

    public boolean getTheFlag() {
        return mRemovedFirst;
    }

    class ViewHolder {
        public ImageView iv, ivDel;
    }

    public void add(ShowImageEntity item) {
        if (item == null) {
            return;
        }
        // Any trailing drawable, not only the add tile, makes the item go in front of it: adding C
        // to [A, B, tile] gives [A, B, C, tile].
        if (data.size() > 0 && data.get(data.size() - 1).getType() == ShowImageType.DRAWABLE) {
            data.add(data.size() - 1, item);
        } else {
            data.add(item);
        }
        notifyDataSetChanged();
    }


    public void addAll(List<ShowImageEntity> items) {
        if (items == null) {
            return;
        }
        if (data.size() > 0 && data.get(data.size() - 1).getType() == ShowImageType.DRAWABLE) {
            // The whole list goes in front of a trailing drawable, keeping its order.
            data.addAll(data.size() - 1, items);
        } else {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void replaceAll(List<ShowImageEntity> items) {
        if (items == null) {
            return;
        }
        data.clear();
        // After clear the list is empty, so this condition is false and items become the whole
        // list, with no add tile kept.
        if (data.size() > 0 && data.get(data.size() - 1).getType() == ShowImageType.DRAWABLE) {
            data.addAll(data.size() - 1, items);
        } else {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        // Also removes the add tile, so nothing in the list answers to isAddImage afterwards.
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * A null input gives an empty list; each string becomes a FILE entry.
     */
    public static List<ShowImageEntity> generateFileImageBeans(List<String> urls) {
        List<ShowImageEntity> result = new ArrayList<>();
        if (urls == null) {
            return result;
        }
        for (String url : urls) {
            result.add(generateFileImageBean(url));
        }
        return result;
    }

    /**
     * Keeps only FILE entries, so URL entries and drawables are skipped.
     */
    public static List<String> generateFileArrays(List<ShowImageEntity> urls) {
        List<String> result = new ArrayList<String>();
        for (ShowImageEntity showImageEntity : urls) {
            if (showImageEntity.getType() == ShowImageEntity.ShowImageType.FILE) {
                result.add(showImageEntity.getPath());
            }
        }
        return result;
    }

    public static ShowImageEntity generateFileImageBean(
            String url) {
        return new ShowImageEntity(ShowImageType.FILE, url);
    }

    public static ShowImageEntity generateUrlImageBean(
            String url) {
        return new ShowImageEntity(ShowImageType.URL, url);
    }

    public static ShowImageEntity generateUrlImageBean(
            String url,
            String urlo) {
        return new ShowImageEntity(ShowImageType.URL, url, urlo);
    }

    public static List<ShowImageEntity> generateUrlImageBeans(List<String> urls) {
        List<ShowImageEntity> result = new ArrayList<>();
        if (urls == null) {
            return result;
        }
        for (String url : urls) {
            result.add(generateUrlImageBean(url));
        }
        return result;
    }

    /**
     * urlos is read at each index of urls, so it needs at least as many entries; a null urls gives
     * an empty list.
     */
    public static List<ShowImageEntity> generateUrlImageBeans(List<String> urls, List<String> urlos) {
        List<ShowImageEntity> result = new ArrayList<>();
        if (urls == null) {
            return result;
        }
        for (int i = 0; i < urls.size(); i++) {
            result.add(new ShowImageEntity(ShowImageEntity.ShowImageType.URL, urls.get(i), urlos.get(i)));
        }
        return result;
    }

    public ArrayList<String> getPicUrList() {
        ArrayList<String> urls = new ArrayList<>();
        for (ShowImageEntity entity : data) {
            if (entity.getType().equals(ShowImageType.URL)) {
                urls.add(entity.getPath());
            }
        }
        // Returns null rather than an empty list when there are no URL entries, whereas
        // getPicFileList returns an empty list.
        return urls.size() > 0 ? urls : null;
    }

    public ArrayList<String> getPicUrOtherList() {
        ArrayList<String> urls = new ArrayList<>();
        for (ShowImageEntity entity : data) {
            if (entity.getType().equals(ShowImageType.URL)) {
                // One getOther value per URL entry, in the same order as getPicUrList, so the two
                // lists line up by index.
                urls.add(entity.getOther());
            }
        }
        return urls.size() > 0 ? urls : null;
    }

    public List<String> getPicFileList() {
        List<String> file = new ArrayList<>();
        for (ShowImageEntity entity : data) {
            if (entity.getType().equals(ShowImageType.FILE)) {
                file.add(entity.getPath());
            }
        }
        return file;
    }

    public void setOnDelListener(OnDelListener mOnDelListener) {
        this.mOnDelListener = mOnDelListener;
    }

    public void setOnAddListener(ClickAddListener mOnClickAdd) {
        this.mOnClickAdd = mOnClickAdd;
    }

    public void setOnDicomClickListener(OnDicomClickListener mOnDicomClickListener) {
        this.mOnDicomClickListener = mOnDicomClickListener;
    }

    /**
     * size is the FILE plus URL count after the delete, as passed by remove.
     */
    public interface OnDelListener {
        public void onDelImage(int index, int size);
    }

    public interface ClickAddListener {
        public void clickAdd();
    }

    public interface OnDicomClickListener {
        public void click(int index);
    }
}
