/*
 * Holds the four child views of one history row, cached as the row's tag so ScoreHisAdapter can
 * rebind recycled rows without new lookups.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ImageView;
import android.widget.TextView;

final class ScoreHisViewHolder {
    TextView contentText;
    TextView dateText;
    ImageView iconView;
    TextView newScoreText;
    final ScoreHisAdapter adapter;

    ScoreHisViewHolder(ScoreHisAdapter scorehisadapter) {
        super();
        adapter = scorehisadapter;
    }
}
