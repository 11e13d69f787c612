/*
 * Defines flow actions as an Action subtype, with CloseFlow as a stateless singleton action whose
 * equality is by type.
 */
package app.flow;

import app.viewmodel.Action;

public interface FlowAction extends Action {
    public static final class CloseFlow implements FlowAction {

        /**
         * The private constructor makes this the only instance created here, though equals still
         * accepts any CloseFlow.
         */
        public static final FlowAction.CloseFlow INSTANCE;

        static {
            INSTANCE = new FlowAction.CloseFlow();
        }

        private CloseFlow() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else {
                return !(other instanceof CloseFlow) ? false : true;
            }
        }

        @Override
        public int hashCode() {
            // A fixed hash fits because every CloseFlow is equal to every other.
            return -1648634832;
        }

        @Override
        public String toString() {
            return "CloseFlow";
        }
    }
}
