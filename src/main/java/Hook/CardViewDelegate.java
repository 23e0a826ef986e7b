/*
 * Declares what a card implementation provides for a CardViewHost: setup through prepare and
 * initialize, background colour, corner radius, elevation and maximum elevation, minimum size, and
 * refreshing of bounds and padding. Each call except prepare takes the host it acts on.
 */
package Hook;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;

@TargetApi(9)
public interface CardViewDelegate {
	void prepare();

	void setBackgroundColor(CardViewHost cardView, ColorStateList backgroundColor);

	ColorStateList getBackgroundColor(CardViewHost cardView);

	float getMinWidth(CardViewHost cardView);

	void refreshBounds(CardViewHost cardView);

	void initialize(CardViewHost cardView, Context context, ColorStateList backgroundColor, float radius,
			float elevation, float maxElevation);

	void setMaxElevation(CardViewHost cardView, float maxElevation);

	void setRadius(CardViewHost cardView, float radius);

	float getRadius(CardViewHost cardView);

	float getElevation(CardViewHost cardView);

	float getMaxElevation(CardViewHost cardView);

	float getMinHeight(CardViewHost cardView);

	void refreshPadding(CardViewHost cardView);

	void setElevation(CardViewHost cardView, float value);
}
