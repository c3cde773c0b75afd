/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.renledex.browser.newfram.model;

public class RedInvitationRewardModel {
}
