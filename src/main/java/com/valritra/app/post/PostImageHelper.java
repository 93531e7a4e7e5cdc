/*
 * Builds remote image URLs for posts and topics from their picture count, picture hash and date,
 * and fills an image grid with them. Each picture URL is a base path, the date as yyMMdd in the
 * PRC zone, the first two hash characters as a folder, then the rest of the hash plus
 * "_index.jpg". Full-size and thumbnail lists differ only in their base path. The grid setup
 * builds both lists and hands them to the grid before calling setup.
 */
package com.valritra.app.post;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valritra.app.entity.BasePost;
import com.valritra.app.entity.Topic;
import com.valritra.app.ui.widget.ImageGridLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class PostImageHelper {
    /**
     * Both bases read the same system property "valritra.images" with a fixed fallback host, and
     * differ only in the upload folder.
     */
    public static final String postImageBasePath = System.getProperty("valritra.images", "http://images.example") + "/upload/postimg/";
    public static final String postThumbImageBasePath = System.getProperty("valritra.images", "http://images.example") + "/upload/postimg_thumb/";
    
    /**
     * Caches decoded images in memory and on disk, scales exactly to target size, decodes as
     * RGB_565 (two bytes per pixel) and honours EXIF orientation.
     */
    public static DisplayImageOptions smallAvatarIconDisplayImageOptions =
            new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .build();
    /**
     * 获得图形列表(大图)
     */
    public static ArrayList<String> imagePathsOfPost(BasePost post) {
        int count = post.getNpic();
        ArrayList<String> imageThumbPaths = new ArrayList<String>(count);
        if(count!=0){
            String urlHash = post.getPic();
            getImagesFromHash(post.getPdate(), count, imageThumbPaths, urlHash, false);
        }
        return imageThumbPaths;
    }
    public static ArrayList<String> imageThumbPathsOfPost(BasePost post) {
        int count = post.getNpic();
        ArrayList<String> imageThumbPaths = new ArrayList<String>(count);
        if(count!=0){
            String urlHash = post.getPic();
            getImagesFromHash(post.getPdate(), count, imageThumbPaths, urlHash, true);
        }
        return imageThumbPaths;
    }
    public static void setupImageGridForItem(ImageGridLayout imageGrid, BasePost post) {
        //添加图片
        if(post.getNpic()==0 || post.getPic()==null || post.getPic().equals("")){
            imageGrid.setVisibility(View.GONE);
        }else{
            imageGrid.setVisibility(View.VISIBLE);
            imageGrid.removeAllViews();
            int count = post.getNpic();
            imageGrid.setImageCount(count);
            // Both lists come from the same count, hash and date, so index j in each names the
            // same picture.
            ArrayList<String> imagePaths = imageThumbPathsOfPost(post);
            ArrayList<String> orgImagePaths = imagePathsOfPost(post);
            imageGrid.setImagePaths(imagePaths);
            imageGrid.setOrgImagePaths(orgImagePaths);
            imageGrid.setup();
        }
    }
    public static ArrayList<String> imagePathsOfTopic(Topic topic) {
        int count = topic.getNpic();
        ArrayList<String> imageThumbPaths = new ArrayList<String>(count);
        if(count!=0){
            String urlHash = topic.getPic();
            getImagesFromHash(topic.getCdate(), count, imageThumbPaths, urlHash, false);
        }
        return imageThumbPaths;
    }
    public static ArrayList<String> imageThumbPathsOfTopic(Topic topic) {
        int count = topic.getNpic();
        ArrayList<String> imageThumbPaths = new ArrayList<String>(count);
        if(count!=0){
            String urlHash = topic.getPic();
            getImagesFromHash(topic.getCdate(), count, imageThumbPaths, urlHash, true);
        }
        return imageThumbPaths;
    }
    private static void getImagesFromHash(Date upd, int count,
            ArrayList<String> imageThumbPaths, String urlHash, boolean thumb) {
        // A new formatter per call means no SimpleDateFormat state is shared between callers. The
        // fixed zone keeps the folder date independent of the device's zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
        sdf.setTimeZone(TimeZone.getTimeZone("PRC"));
        String dirStr = urlHash.substring(0, 2);
        String fileStr = urlHash.substring(2);
        String baseUrl = thumb?postThumbImageBasePath:postImageBasePath;
        for (int j = 0; j < count; j++) {
            // Example: hash "ab9f3c" with count 2 gives base + yyMMdd + "/ab/9f3c_0.jpg" and
            // ".../ab/9f3c_1.jpg". A hash shorter than two characters makes the substrings above
            // throw.
            String url = String.valueOf(baseUrl) + sdf.format(upd) + "/" + dirStr + "/" + fileStr
                    + "_" + j + ".jpg";
            imageThumbPaths.add(url);
        }
        
    }
}
