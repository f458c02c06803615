/*
 * Callback that receives the data of a tapped list item.
 */
package com.velvobex.youtube.interfaces;

import com.velvobex.youtube.models.YoutubeDataModel;

public interface OnItemClickListener {
    void onItemClick(YoutubeDataModel dataObject);
}
