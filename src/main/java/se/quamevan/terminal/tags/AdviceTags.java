package se.quamevan.terminal.tags;

/**
 * Advice tags
 */
public class AdviceTags {
    /**
     * Current phase, See {@link se.quamevan.terminal.tags.TransactionPhaseValues}
     */
    public final static String PHASE = "E0";
    /**
     * Text to be shown on terminal when phase changed, only valid for visual ECRs
     */
    public final static String PHASE_TEXT = "E1";
}
