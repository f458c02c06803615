/*
 * Single-method callback that hands one YoutubeDataModel to its implementer.
 */
package com.calriren.youtube.interfaces;

import com.calriren.youtube.models.YoutubeDataModel;

public interface OnItemClickListener {
    void onItemClick(YoutubeDataModel dataObject);
}
