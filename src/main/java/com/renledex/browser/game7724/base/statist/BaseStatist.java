/*
 * Empty abstract base extended by the click, editor-action and menu-item statistics listeners.
 */
package com.renledex.browser.game7724.base.statist;

public abstract class BaseStatist {
}
