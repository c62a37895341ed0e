/*
 * Totals a list of ImageData into separate image and video counts and byte sums; only the from
 * factory sets the fields.
 */
package com.quavetia.app.transfer.db.extra;

import com.quavetia.app.transfer.bo.image.ImageData;

import java.util.List;

import lombok.Getter;

@Getter
public class ImageSummary {
    private int imgCount;
    private long imgBytes;
    private int videoCount;
    private long videoBytes;

    public static ImageSummary from(List<ImageData> datas){
        ImageSummary ret = new ImageSummary();
        // Each item lands in exactly one bucket. For example, images of 100 and 200 bytes plus a
        // 50-byte video give 2/300 and 1/50, and an empty list gives all zeros.
        for(int i=0;i<datas.size();++i){
            ImageData tmp = datas.get(i);
            if(tmp.isVideo()){
                ret.videoCount++;
                ret.videoBytes += tmp.getSize();
            }else{
                ret.imgCount++;
                ret.imgBytes += tmp.getSize();
            }
        }
        return ret;
    }
}
