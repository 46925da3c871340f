/*
 * Final class with no members, so it carries no constants and no behavior.
 */
package kr.co.melrelor.eos.mobile.chn;

public final class ResourceIds {
}
