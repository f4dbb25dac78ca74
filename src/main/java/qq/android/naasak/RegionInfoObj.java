/*
 * Holds one FAQ category. Its questions and answers are parallel lists that start empty so details
 * can be appended.
 */
package qq.android.naasak;

import java.util.ArrayList;

public class RegionInfoObj {
	public String catId;
	public String faqName;
	public String faqDesc;
	public ArrayList<String> questions;
	public ArrayList<String> answers;
	public RegionInfoObj(){
		this.questions =  new ArrayList<String>();
		this.answers =  new ArrayList<String>();
	}
}
