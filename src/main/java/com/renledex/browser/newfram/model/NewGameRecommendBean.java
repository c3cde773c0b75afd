package com.renledex.browser.newfram.model;

/**
 * The new-games answer of the mobile game pages: the same shape as GameRecommendModel.
 */
public class NewGameRecommendBean extends GameRecommendModel {
}
