// Stand-in for LitePal's older DataSupport model base class, written for this app's callers.
package org.litepal.crud;

/**
 * 旧版模型基类，与 LitePalSupport 相同
 */
public class DataSupport extends LitePalSupport {
}
