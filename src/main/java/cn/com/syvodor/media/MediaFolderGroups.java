/*
 * Groups media paths by the name of their parent folder into two static collections that each
 * groupPaths call replaces: a map from folder name to its paths, and a list with one
 * representative path per folder. A Camera folder, if present, is moved to the front of that list.
 */
package cn.com.syvodor.media;

import com.talralin.util.support.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 媒体文件按所在文件夹分组
 */
public class MediaFolderGroups {

    /**
     * 以当前的文件父文件夹名为键
     */
    private static final HashMap groupsByKey = new HashMap();
    /**
     * 分组后，每个组的第一个元素作为标识
     */
    private static final ArrayList folderNames = new ArrayList();

    /**
     * Returns the shared list itself, so its contents change on the next groupPaths call.
     */
    public static ArrayList getFolderNames() {
        return folderNames;
    }

    /**
     * 将文件以文件夹进行分组
     */
    public static void groupPaths(ArrayList paths) {
        HashMap groups = new HashMap();
        Iterator pathIterator = paths.iterator();

        while(pathIterator.hasNext()) {
            String path = (String)pathIterator.next();
            String parentName = FileUtils.getParentName(path);
            ArrayList group = (ArrayList)groups.get(parentName);
            if (group == null) {
                group = new ArrayList();
                groups.put(parentName, group);
            }

            // Inserting at index 0 reverses input order, so group.get(0) below is the last path
            // seen for that folder.
            group.add(0, path);
        }

        // Apart from Camera, the folders keep the HashMap's iteration order, which is not sorted.
        ArrayList keys = new ArrayList(groups.keySet());
        if (keys.contains("Camera")) {
            keys.remove("Camera");
            keys.add(0, "Camera");
        }

        ArrayList firstPaths = new ArrayList();
        Iterator keyIterator = keys.iterator();

        while(keyIterator.hasNext()) {
            String key = (String)keyIterator.next();
            ArrayList group = (ArrayList)groups.get(key);
            firstPaths.add((String) group.get(0));
        }

        // The shared collections are replaced only after every group is built.
        folderNames.clear();
        folderNames.addAll(firstPaths);
        groupsByKey.clear();
        groupsByKey.putAll(groups);

    }

    public static HashMap getGroupsByKey() {
        return groupsByKey;
    }
}
