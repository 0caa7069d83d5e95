package com.pelmevex.life.ui.music.activity.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * The lyric lines of the song playing, centred on the current line (index), which is drawn in the
 * light paint; the others in the normal paint. The paints take a colour resource id and a text
 * size in sp.
 */
public class LrcView extends TextView {

	private final Paint lightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<LrcContent> sentenceEntities;
	private int index;

	public LrcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		lightPaint.setTextAlign(Paint.Align.CENTER);
		normalPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setLightPaint(int colorId, int textSize) {
		setPaint(lightPaint, colorId, textSize);
	}

	public void setNormalPaint(int colorId, int textSize) {
		setPaint(normalPaint, colorId, textSize);
	}

	private void setPaint(Paint paint, int colorId, int textSize) {
		paint.setColor(getResources().getColor(colorId));
		paint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setSentenceEntities(List sentenceEntities) {
		this.sentenceEntities = sentenceEntities;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (sentenceEntities == null) {
			return;
		}
		float lineHeight = lightPaint.getTextSize() * 1.6f;
		float centreY = getHeight() / 2f;
		for (int i = 0; i < sentenceEntities.size(); i++) {
			String text = sentenceEntities.get(i).getContent();
			canvas.drawText(text == null ? "" : text, getWidth() / 2f, centreY + (i - index) * lineHeight,
					i == index ? lightPaint : normalPaint);
		}
	}
}
