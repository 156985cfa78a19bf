/*
 * Holds call protocol parameters, an optional sdp string and an optional list of ICE candidate
 * strings, behind a flags int. Only the constructor id set by create() has a body; readBody and
 * writeBody do nothing for any other id. ofSdp and ofIceCandidates each fill one field, so an
 * object built by either is written with at most one of the two bits set.
 */
package uz.pager.network.core.call;

import java.util.List;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;

public class PhoneCallProtocolParams extends StreamObject {

    /**
     * Bits start at 16: FLAG_SDP is 65536 and FLAG_ICE_CANDIDATES is 131072.
     */
    public static int bitIndex = 16;

    public static final int FLAG_SDP = 1 << bitIndex++;
    public static final int FLAG_ICE_CANDIDATES = 1 << bitIndex++;

    public int flags;
    public String sdp;
    public List<String> iceCandidates;

    @Override
    protected void readBody(StreamData reader) {
        switch (id) {
            case -1299767627: {
                flags = reader.readInt();

                if ((flags & FLAG_SDP) != 0) {
                    sdp = reader.readString();
                }

                if ((flags & FLAG_ICE_CANDIDATES) != 0) {
                    iceCandidates = reader.readStrings();
                }
                break;
            }
        }
    }

    @Override
    protected void writeBody(StreamData writer) {
        if (id == -1299767627) {
            {
                // Bits are rebuilt from the non-null fields while other bits are kept; for example
                // ofSdp("x") writes flags 65536 and then the string.
                flags &= ~(FLAG_SDP | FLAG_ICE_CANDIDATES);
                if (sdp != null)
                    flags |= FLAG_SDP;

                if (iceCandidates != null)
                    flags |= FLAG_ICE_CANDIDATES;

                writer.writeInt(flags);

                if (sdp != null)
                    writer.writeUtf8String(sdp);

                if (iceCandidates != null)
                    writer.writeStrings(iceCandidates);
            }
        }
    }

    @Override
    public String toString() {
        if (id == -1299767627) {
            return "{constructor=\"PNCallProtocolParams.webRtc\"; flags=" + flags + "; sdp=\"" + sdp + "\"; iceCandidates=" + iceCandidates + ";}";
        } else {
            return "{constructor=\"PNCallProtocolParams.unknown_" + id + "\"; flags=" + flags + "; sdp=\"" + sdp + "\"; iceCandidates=" + iceCandidates + ";}";
        }
    }

    public PhoneCallProtocolParams() {
    }

    /**
     * Reached only from create(), so every factory-built instance has the one id that readBody and
     * writeBody handle.
     */
    private PhoneCallProtocolParams(int id) {
        this.id = id;
    }

    public static PhoneCallProtocolParams create() {
        return new PhoneCallProtocolParams(-1299767627);
    }

    public static PhoneCallProtocolParams ofIceCandidates(List<String> iceCandidates) {
        PhoneCallProtocolParams temp = create();
        temp.iceCandidates = iceCandidates;
        return temp;
    }

    public static PhoneCallProtocolParams ofSdp(String sdp) {
        PhoneCallProtocolParams temp = create();
        temp.sdp = sdp;
        return temp;
    }
}
