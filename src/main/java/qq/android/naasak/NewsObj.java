/*
 * Plain holder for one news item, filled by the news service and read by the list and detail
 * screens. Each field has a matching getter and setter and no validation.
 */
package qq.android.naasak;

import android.text.Spanned;

import java.util.ArrayList;

public class NewsObj {
	
	    private String regionId = null;
		private String id = null;
		private String titleAr = null;		
		/**
		 * Kept as Spanned rather than String so formatted text can be held; NewsListActivity
		 * converts it with toString.
		 */
		private Spanned details = null;
		private String date = null;  
		private String author = null;
	    private ArrayList<String> imageUrl = null;
		/**
		 * Defaults to the text null rather than a null reference, so an item with no video returns
		 * the string "null" from GetYoutube.
		 */
		private String vedioUrl = "null";
		
		
		public String GetRegionId(){
			return this.regionId;
		}
		public String GetId(){
			return this.id;
		}

		public String GetTitleAr(){
			return this.titleAr;
		}
		
		public Spanned GetDetails(){
			return this.details;
		}
		
		public String GetDate(){
			return this.date;
		}
		
		public String GetAuthor(){
			return this.author;
		}
	
		public ArrayList<String> GetImageUrl(){
			return this.imageUrl;
		}
		
		public String GetYoutube(){
			return this.vedioUrl;
		}
		
		public void SetRegionId(String regionId){
			this.regionId = regionId;
		}
		public void SetId(String id){
			this.id = id;
		}
		
		public void SetTitleAr(String titleAr){
			this.titleAr = titleAr;
		}
		
		public void SetDetails(Spanned details){
			this.details = details;
		}
		
		public void SetDate(String date){
			this.date = date;
		}
		
		public void SetAuthor(String author){
			this.author = author;
		}
	
		/**
		 * Stores the caller's list reference as given, so later changes to that list show through
		 * GetImageUrl.
		 */
		public void SetImageURL(ArrayList<String> imageUrl){
			this.imageUrl = imageUrl;
		}
		
		public void SetYoutube(String vedioUrl){
			this.vedioUrl = vedioUrl;
		}
}
