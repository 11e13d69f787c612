/*
 * Lists the categories a place can have. Each constant carries a lowercase text label and five
 * integer resource ids for title, icon, color, hint and description. Title, hint and description
 * ids come from DrawableRes2, while icon and color ids come from ResourceIds. The getters only
 * read these values; the enum holds no other logic.
 */
package app.places;

import app.navigation3.DrawableRes2;
import app.navigation3.ResourceIds;

public enum PlaceType {
   HOME("home", DrawableRes2.homeTitle, ResourceIds.homeIcon, ResourceIds.homeColor, DrawableRes2.homeHint, DrawableRes2.homeDescription),
   SCHOOL("school", DrawableRes2.schoolTitle, ResourceIds.schoolIcon, ResourceIds.schoolColor, DrawableRes2.schoolHint, DrawableRes2.schoolDescription),
   KINDERGARDEN("kindergarden", DrawableRes2.kindergardenTitle, ResourceIds.kindergardenIcon, ResourceIds.kindergardenColor, DrawableRes2.kindergardenHint, DrawableRes2.kindergardenDescription),
   WORK("work", DrawableRes2.workTitle, ResourceIds.workIcon, ResourceIds.workColor, DrawableRes2.workHint, DrawableRes2.workDescription),
   OTHER("other", DrawableRes2.otherTitle, ResourceIds.otherIcon, ResourceIds.otherColor, DrawableRes2.otherHint, DrawableRes2.otherDescription);

   private static final kotlin.enums.EnumEntries<PlaceType> ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
   private final String label;
   private final int hintResId;
   private final int colorResId;
   private final int iconResId;
   private final int descriptionResId;
   private final int titleResId;

   /**
    * Parameters run title, icon, color, hint, description, unlike the field declaration order, so
    * a new constant must pass its ids in this positional order or the getters return the wrong
    * resource.
    */
   private PlaceType(String label, int titleResId, int iconResId, int colorResId, int hintResId, int descriptionResId) {
      this.label = label;
      this.titleResId = titleResId;
      this.iconResId = iconResId;
      this.colorResId = colorResId;
      this.hintResId = hintResId;
      this.descriptionResId = descriptionResId;
   }

   public final int getHintResId() {
      return this.hintResId;
   }

   public final int getColorResId() {
      return this.colorResId;
   }

   /**
    * Returns the lowercase text, such as "home" for HOME, and not the constant name.
    */
   public final String getLabel() {
      return this.label;
   }

   public final int getTitleResId() {
      return this.titleResId;
   }

   public final int getDescriptionResId() {
      return this.descriptionResId;
   }

   public final int getIconResId() {
      return this.iconResId;
   }
}
