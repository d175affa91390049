/*
 * Maps a yes/no answer on a promotion step to the next-step index stored under the key "yes" or
 * "no", returning -1 when none is set.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionStep;

public class BooleanAnswerIndex implements Marker2{

	public boolean yes = false;
	public PromotionStep element;

	public BooleanAnswerIndex(PromotionStep element, boolean yes ) {
		this.yes = yes;
		this.element = element;
	}

	public int getAnswerIndex(){
		if(this.element.getNextStepMap() != null ){
			Integer retVal = this.element.getNextStepMap().get(this.yes?"yes":"no");
			if(retVal!=null){
				return retVal;
			}
		}

		return -1;
	}
}
