/*
 * Lists one fixed folder under external storage and filters it by extension. Two methods return
 * the non-empty .mp4 or .jpg files, and a third turns each .mp4 whose name holds " $ " into a JSON
 * object carrying the text after that separator as "Id". Every method rebuilds the folder path on
 * each call and shares the private extension helper, so each result reflects the folder as it is
 * at call time.
 */
package ixrovan.inshortsdpstatus.videostatus;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatusFiles {

    /**
     * A name such as "clip $ 42.mp4" yields {"Id":"42"}, while an .mp4 whose name lacks " $ " adds
     * nothing to the array.
     */
    public final JSONArray getVideoListJson() throws JSONException {
        JSONArray arrList = new JSONArray();
        String path = Environment.getExternalStorageDirectory().toString();
        File directory = new File(path + "/DpStatusVideos/");


        ArrayList<File> videoFiles = new ArrayList<File>();

        // listFiles gives null when the folder is missing or unreadable, so that case falls
        // through to an empty array even without the exists check the other two methods make.
        File[] fList = directory.listFiles();
        if (fList != null) {
            // Searching for .mp4s
            for (int i = 0; i < fList.length; i++) {
                File file = fList[i];
                if (file.length() > 0) {

                    // Crawling only .mp4s
                    if ("mp4".equals(getExtension(file))) {


                        videoFiles.add(file);


                        JSONObject json = new JSONObject();
                        // Literal split that keeps trailing empty parts
                        List<String> parts = Arrays.asList(file.getName().split(Pattern.quote(" $ "), -1));
                        // With "a $ b $ c.mp4" the parts are "a", "b" and "c.mp4", so the Id is
                        // "b"; replace also strips every ".mp4" found inside that part.
                        if(parts.size()>1){
                            json.put("Id", parts.get(1).replace(".mp4", ""));
                            arrList.put(json);
                        }

                    }
                }
            }
        }

        return arrList;
    }

    public final ArrayList<File> getVideoFiles() {

        String path = Environment.getExternalStorageDirectory().toString();
        File directory = new File(path + "/DpStatusVideos/");



        ArrayList<File> videoFiles = new ArrayList<File>();

        if(directory.exists()){
            File[] fList = directory.listFiles();
            if (fList != null) {
                // Searching for .mp4s
                for (int i = 0; i < fList.length; i++) {
                    File file = fList[i];
                    if (file.length() > 0) {

                        // Crawling only .mp4s
                        if ("mp4".equals(getExtension(file))) {

                            videoFiles.add(file);

                        }
                    }
                }
            }
        }
        return videoFiles;

    }

    /**
     * Same scan as getVideoFiles but keeps "jpg" files; list order follows listFiles, which
     * promises no order.
     */
    public final ArrayList<File> getImageFiles() {

        String path = Environment.getExternalStorageDirectory().toString();
        File directory = new File(path + "/DpStatusVideos/");

        ArrayList<File> imageFiles = new ArrayList<File>();

        if(directory.exists()){
            File[] fList = directory.listFiles();
            if (fList != null) {
                // Searching for .jpgs
                for (int i = 0; i < fList.length; i++) {
                    File file = fList[i];
                    if (file.length() > 0) {

                        // Crawling only .jpgs
                        if ("jpg".equals(getExtension(file))) {

                            imageFiles.add(file);

                        }
                    }
                }
            }
        }
        return imageFiles;

    }

    // Part of the name after the last dot, or an empty string without a dot
    private static String getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // "video.mp4" gives "mp4", "a.b.MP4" gives "MP4", which the callers' case-sensitive checks
        // reject, and "name." gives an empty string.
        return dot < 0 ? "" : name.substring(dot + 1);
    }

}
