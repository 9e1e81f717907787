package cn.com.syvodor.account;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.com.syvodor.info.SmInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ResponseParser {
    private final SparseArray idToName = new SparseArray();

    private int toIntOrZero(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        try {
            return Integer.valueOf(s.trim()).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String emptyIfZero(String date) {
        return date.equals("0") ? "" : date;
    }

    // joins the ids into comma-separated batches of ten
    public ArrayList buildIdBatches(HashMap items) {
        int count = 0;
        String ids = "";
        Iterator keys = items.keySet().iterator();
        ArrayList batches = new ArrayList();
        while (keys.hasNext()) {
            String fileName = (String) keys.next();
            SmInfo f = (SmInfo) items.get(fileName);
            if (f != null) {
                int sid = f.getSid();
                idToName.put(sid, fileName);
                ids += sid + ",";
                count++;
                if (count == 10) {
                    ids = ids.substring(0, ids.lastIndexOf(","));
                    batches.add(ids);
                    count = 0;
                    ids = "";
                }
            }
        }

        if (!TextUtils.isEmpty(ids)) {
            batches.add(ids.substring(0, ids.lastIndexOf(",")));
        }

        return batches;
    }

    public HashMap parseResponse(byte[] response, HashMap allItems) {
        int i = 0;
        HashMap needDownItems = new HashMap();
        // the response text ends at the first zero byte
        int c;
        for (c = 0; c < response.length && response[c] != '\u0000'; c++) {
            ;
        }

        String responseBody = new String(response, 0, c).trim();
        String[] files = responseBody.split(";");
        while (i < files.length) {
            String[] param = files[i].split(",");
            int sid = param.length > 16 ? toIntOrZero(param[0]) : 0;
            String fileName = sid > 0 ? (String) idToName.get(sid) : null;
            SmInfo info = fileName != null ? (SmInfo) allItems.get(fileName) : null;
            if (info != null) {
                needDownItems.put(fileName, info);

                info.setPayFile(toIntOrZero(param[2]));
                info.setShowLimit(toIntOrZero(param[3]));

                int totalCount = toIntOrZero(param[4]);
                int openedCount = toIntOrZero(param[5]);
                if (info.isPayFile()) {
                    boolean needApply;
                    if (openedCount < 0 || (info.hasOpenLeft() && openedCount == totalCount)) {
                        needApply = true;
                    } else {
                        needApply = false;
                    }
                    info.setNeedApply(needApply ? 1 : 0);
                } else {
                    info.setOpenedCount(openedCount);
                }

                info.setOpenCount(totalCount);
                info.setStartTime(emptyIfZero(param[6]));
                info.setEndTime(emptyIfZero(param[7]));
                info.setSingleOpenTime(toIntOrZero(param[8]));
                info.setMakerAllowed(toIntOrZero(param[9]));
                info.setMakeTime(emptyIfZero(param[10]));
                info.setBindNum(toIntOrZero(param[11]));
                info.setActiveNum(toIntOrZero(param[12]));
                info.setDays(toIntOrZero(param[13]));
                info.setRemainDays(toIntOrZero(param[14]));
                info.setYears(toIntOrZero(param[15]));
                info.setRemainYears(toIntOrZero(param[16]));
                info.setFirstOpenTime(param.length > 17 ? emptyIfZero(param[17]) : "");
                i++;
            } else {
                i++;
            }
        }

        return needDownItems;
    }

}
