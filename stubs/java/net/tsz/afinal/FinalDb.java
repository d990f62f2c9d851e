/* Stand-in for afinal's FinalDb: the app keeps one but calls none of its members. */
package net.tsz.afinal;

public class FinalDb {
}
