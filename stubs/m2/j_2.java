// Stand-in for the ads SDK's LoadAdError (shrunk name m2.j_2): the stand-in's only answer, "no ad".
package m2;

public class j_2 {
}
