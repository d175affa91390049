package o;

public final class Paragraphs {
    public static final Paragraph Paragraph(ParagraphIntrinsics paragraphIntrinsics, int maxLines, boolean ellipsis, float width) {
        // A null argument throws here, naming the parameter.
        Intrinsics.checkNotNullParameter(paragraphIntrinsics, "paragraphIntrinsics");
        return ParagraphJvm_jvmKt.ActualParagraph(paragraphIntrinsics, maxLines, ellipsis, width);
    }
}
