/*
 * Caches the five child views of one score row as the row's tag, so ScoreAdapter can refill a
 * recycled row without repeated lookups.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.ImageView;
import android.widget.TextView;

final class ScoreViewHolder {
    TextView balanceText;
    TextView contentText;
    TextView dateText;
    ImageView iconView;
    TextView newScoreText;
    final ScoreAdapter adapter;

    ScoreViewHolder(ScoreAdapter scoreadapter) {
        super();
        adapter = scoreadapter;
    }
}
