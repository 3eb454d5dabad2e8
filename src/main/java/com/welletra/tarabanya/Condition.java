/*
 * Holds three stats, food, entertainment and communication, on a 0..100 scale starting at 50. It
 * derives an overall mood level and a red, yellow or green resource id from them. Rewards raise a
 * stat and penalties lower it by an amount that depends on its current value. Decay methods lower
 * all three per tick or per elapsed day, clamped at MIN_VALUE.
 */
package com.welletra.tarabanya;

public class Condition {

	public static final String TAG = Condition.class.getSimpleName();
	public static final int MAX_VALUE = 100;
	public static final int MIN_VALUE = 0;
	/**
	 * 0 + (100-0)/2 = 50.
	 */
	public static final int DEFAULT_VALUE = MIN_VALUE + (MAX_VALUE - MIN_VALUE) / 2;
	public static final int TYPE_CONDITION_FOOD = 0; 
	public static final int TYPE_CONDITION_ENTERTAINMENT = 1; 
	public static final int TYPE_CONDITION_COMMUNICATION = 2; 
	
	/**
	 * Mood levels returned by getCommonMood, ordered from lowest to highest.
	 */
	public static final int CONDITION_VERY_SADLY = 0;
	public static final int CONDITION_SADLY = 1;
	public static final int CONDITION_NORMAL = 2;
	public static final int CONDITION_HAPPY = 3;
	public static final int CONDITION_VERY_HAPPY = 4;
	
	private int condition_food = DEFAULT_VALUE;
	private int condition_entertainment = DEFAULT_VALUE;
	private int condition_communication = DEFAULT_VALUE;

	/**
	 * Resource ids for the three colour bands. The _1 set is returned when isUp is true and the _2
	 * set otherwise.
	 */
	private int red_sost_1;
	private int yellow_sost_1;
	private int green_sost_1;
	private int red_sost_2;
	private int yellow_sost_2;
	private int green_sost_2;

	public Condition(int red_sost_1, int yellow_sost_1, int green_sost_1, int red_sost_2, int yellow_sost_2, int green_sost_2) {
		this.red_sost_1 = red_sost_1;
		this.yellow_sost_1 = yellow_sost_1;
		this.green_sost_1 = green_sost_1;

		this.red_sost_2 = red_sost_2;
		this.yellow_sost_2 = yellow_sost_2;
		this.green_sost_2 = green_sost_2;
	}

	public int getConditionCommon() {
		return (int) calculateCommonCondition();
	}

	public int getCommonMood() {
		// The average is computed in integer math before it becomes a double, e.g. 50+50+51 = 151,
		// /3 = 50.0. Scaling by 100/MAX_VALUE leaves it unchanged while MAX_VALUE is 100.
		double value = calculateCommonCondition();
		value = value * 100 / MAX_VALUE;
		// thresholds at 15, 40, 60 and 85 percent
		double quintuple_reference = 100 / 20;
		// quintuple_reference is 5.0, since 100/20 is integer division. An average of 50 falls in
		// 40..60 and returns CONDITION_NORMAL.
		if (value < quintuple_reference * 3) {
			return CONDITION_VERY_SADLY;
		} else if (value >= quintuple_reference * 3 && value < quintuple_reference * 8) {
			return CONDITION_SADLY;
		} else if (value >= quintuple_reference * 8 && value < quintuple_reference * 12) {
			return CONDITION_NORMAL;
		} else if (value >= quintuple_reference * 12 && value < quintuple_reference * 17) {
			return CONDITION_HAPPY;
		} else {
			return CONDITION_VERY_HAPPY;
		}
	}

	private int getResourceByValue(int value, boolean isUp) {
		// Integer math gives 66 and 33. Values 67..100 are green, 0..32 are red and 33..66 are
		// yellow.
		int right_margin = 100 / 3 * 2;
		int left_margin = 100 / 3;
		if (value > right_margin) {
			return getGreenSost(isUp);
		} else if (value < left_margin) {
			return getRedSost(isUp);
		} else {
			return getYellowSost(isUp);
		}
	}

	/**
	 * An unknown type returns 0 instead of a resource id.
	 */
	public int getResource(int type, boolean isUp) {
		int id = 0;
		switch (type) {
		case TYPE_CONDITION_FOOD:
			id = getResourceByValue(condition_food, isUp);
			break;
		case TYPE_CONDITION_ENTERTAINMENT:
			id = getResourceByValue(condition_entertainment, isUp);
			break;
		case TYPE_CONDITION_COMMUNICATION:
			id = getResourceByValue(condition_communication, isUp);
			break;
		default:
			break;
		}
		return id;
	}

	public int getConditionFood() {
		return condition_food;
	}

	public void setConditionFood(int condition_food) {
		this.condition_food = condition_food;
	}

	public int getConditionEntertainment() {
		return condition_entertainment;
	}

	public void setConditionEntertainment(int condition_entertainment) {
		this.condition_entertainment = condition_entertainment;
	}

	public int getConditionCommunication() {
		return condition_communication;
	}

	public void setConditionCommunication(int condition_communication) {
		this.condition_communication = condition_communication;
	}

	/**
	 * Drops each stat by 1%, and the compound assignment truncates back to int, so 50 becomes 49
	 * and any positive value loses at least 1. Zero stays zero.
	 */
	public void calculateConditions() {
		condition_communication -= condition_communication * 0.01;
		if (condition_communication < Condition.MIN_VALUE) {
			condition_communication = Condition.MIN_VALUE;
		}

		condition_food -= condition_food * 0.01;
		if (condition_food < Condition.MIN_VALUE) {
			condition_food = Condition.MIN_VALUE;
		}

		condition_entertainment -= condition_entertainment * 0.01;
		if (condition_entertainment < Condition.MIN_VALUE) {
			condition_entertainment = Condition.MIN_VALUE;
		}
	}

	/**
	 * Drops each stat by 5 points per day, e.g. 3 days take 15 off. The result is clamped at 0.
	 */
	public void calculateConditions(int day) {
		condition_food -= (day * 5) * MAX_VALUE / 100;
		if (condition_food < MIN_VALUE) {
			condition_food = MIN_VALUE;
		}

		condition_communication -= (day * 5) * MAX_VALUE / 100;
		if (condition_communication < MIN_VALUE) {
			condition_communication = MIN_VALUE;
		}

		condition_entertainment -= (day * 5) * MAX_VALUE / 100;
		if (condition_entertainment < MIN_VALUE) {
			condition_entertainment = MIN_VALUE;
		}
	}

	/**
	 * The gain shrinks as the stat rises: (100 - value/2) * percent / 100 in integer math. For
	 * food at 50 with percent 20, 75*20/100 = 15, giving 65. The result is capped at MAX_VALUE,
	 * and an unknown type changes nothing.
	 */
	public void increaseCondition(int type, int percent) {
		switch (type) {
		case TYPE_CONDITION_FOOD:
			condition_food += (Condition.MAX_VALUE - condition_food / 2) * percent / Condition.MAX_VALUE;
			if (condition_food > Condition.MAX_VALUE) {
				condition_food = Condition.MAX_VALUE;
			}
			break;
		case TYPE_CONDITION_ENTERTAINMENT:
			condition_entertainment += (Condition.MAX_VALUE - condition_entertainment / 2) * percent / Condition.MAX_VALUE;
			if (condition_entertainment > Condition.MAX_VALUE) {
				condition_entertainment = Condition.MAX_VALUE;
			}
			break;
		case TYPE_CONDITION_COMMUNICATION:
			condition_communication += (Condition.MAX_VALUE - condition_communication / 2) * percent / Condition.MAX_VALUE;
			if (condition_communication > Condition.MAX_VALUE) {
				condition_communication = Condition.MAX_VALUE;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the same amount formula as increaseCondition but subtracts it. At 50 with percent 10,
	 * 75*10/100 = 7, giving 43. The result is floored at MIN_VALUE.
	 */
	public void decreaseCondition(int type, int percent) {
		switch (type) {
		case TYPE_CONDITION_FOOD:
			condition_food -= (Condition.MAX_VALUE - condition_food / 2) * percent / Condition.MAX_VALUE;
			if (condition_food < Condition.MIN_VALUE) {
				condition_food = Condition.MIN_VALUE;
			}
			break;
		case TYPE_CONDITION_ENTERTAINMENT:
			condition_entertainment -= (Condition.MAX_VALUE - condition_entertainment / 2) * percent / Condition.MAX_VALUE;
			if (condition_entertainment < Condition.MIN_VALUE) {
				condition_entertainment = Condition.MIN_VALUE;
			}
			break;
		case Condition.TYPE_CONDITION_COMMUNICATION:
			condition_communication -= (Condition.MAX_VALUE - condition_communication / 2) * percent / Condition.MAX_VALUE;
			if (condition_communication < Condition.MIN_VALUE) {
				condition_communication = Condition.MIN_VALUE;
			}
			break;
		default:
			break;
		}
	}

	public int getRedSost(boolean isUp) {
		return isUp ? red_sost_1 : red_sost_2;
	}

	public int getYellowSost(boolean isUp) {
		return isUp ? yellow_sost_1 : yellow_sost_2;
	}

	public int getGreenSost(boolean isUp) {
		return isUp ? green_sost_1 : green_sost_2;
	}

	/**
	 * Integer division inside the parentheses drops the fraction before widening to double.
	 */
	private double calculateCommonCondition() {
		return (condition_communication + condition_entertainment + condition_food) / 3;
	}

	@Override
	public String toString() {
		// Multi-line text of the average, the mood level number and the three stats.
		return "Common condition: " + calculateCommonCondition() + "(" + getCommonMood() + ")" + "\nFood: " + condition_food + "\nCommunication: " + condition_communication + "\nEntertainment: " + condition_entertainment;
	}
}
