/*
 * Builds and serializes call-control requests as one class whose constructor id selects which
 * fields are in use. The static factories set the id and fill only the fields their variant needs.
 * readBody and writeBody switch on that same id to read or write those fields in a fixed order,
 * and toString switches again to print them. The id must therefore be set before either body
 * method runs, because an id with no case reads and writes nothing. Nested objects go through
 * serialize or readObject, while protocol parameters and discard reasons are written through
 * writeObjectOrNull and read with readTypedObject.
 */
package uz.pager.network.core.call;

import uz.pager.network.core.StreamData;
import uz.pager.network.core.StreamObject;
import uz.pager.network.core.media.Peer;

public class CallRequest extends StreamObject {

    /**
     * Only sets the id; getWebRtcIceServers uses it because that request has no fields.
     */
    private CallRequest(int constructor) {
        this.id = constructor;
    }


    /**
     * Starts a call to a peer by setting peer, type and protocol parameters. call stays null,
     * which the request branch of writeBody does not read.
     */
    public static CallRequest request(Peer peer, CallType type, PhoneCallProtocolParams protocolParams) {
        return new CallRequest(-2007062998, peer, type, protocolParams);
    }

    /**
     * receive, accept and start share one constructor and the same body layout, the call followed
     * by the protocol parameters; only the constructor id differs.
     */
    public static CallRequest receive(InputCall call, PhoneCallProtocolParams protocolParams) {
        return new CallRequest(-319344535, call, protocolParams);
    }

    public static CallRequest accept(InputCall call, PhoneCallProtocolParams protocolParams) {
        return new CallRequest(-771793931, call, protocolParams);
    }

    /**
     * confirm and update also share a layout: the call, then the protocol parameters, then
     * memberId as an int.
     */
    public static CallRequest confirm(InputCall call, PhoneCallProtocolParams protocolParams, int memberId) {
        return new CallRequest(173775848, call, protocolParams, memberId);
    }

    public static CallRequest start(InputCall call, PhoneCallProtocolParams protocolParams) {
        return new CallRequest(-2125831935, call, protocolParams);
    }

    /**
     * Passes null protocol parameters and then sets discardReason. writeBody calls call.serialize
     * directly, so a null call fails with NullPointerException, while the reason goes through
     * writeObjectOrNull.
     */
    public static CallRequest discard(InputCall call, CallDiscardReason discardReason) {
        CallRequest request = new CallRequest(-1076450839, call, null);
        request.discardReason = discardReason;
        return request;
    }

    public static CallRequest update(InputCall call, PhoneCallProtocolParams protocolParams, int memberId) {
        return new CallRequest(-90017897, call, protocolParams, memberId);
    }

    /**
     * Has no fields: its id matches no case in readBody or writeBody, so the body stays empty.
     */
    public static CallRequest getWebRtcIceServers() {
        return new CallRequest(688685543);
    }

    /**
     * Needs its own constructor because its body is the call, a rate int and a comment string,
     * with no protocol parameters.
     */
    public static CallRequest rate(InputCall call, int rate, String comment) {
        return new CallRequest(1129757495, call, rate, comment);
    }

    /**
     * These fields form a union over all variants. Which ones hold meaning depends on id, and the
     * rest keep their defaults.
     */
    public CallType type;
    public CallDiscardReason discardReason;
    public InputCall call;
    public int rate;
    public String comment;
    public PhoneCallProtocolParams protocolParams;
    public int memberId;
    public Peer peer;
    /**
     * newType is used only by the changeType variant, where it follows the call and the protocol
     * parameters.
     */
    public CallType newType;

    /**
     * Used only by request; the id passed in decides how writeBody lays out these fields.
     */
    private CallRequest(int constructor, Peer peer, CallType type, PhoneCallProtocolParams protocolParams) {
        this.id = constructor;
        this.peer = peer;
        this.type = type;
        this.protocolParams = protocolParams;
    }

    /**
     * The memberId overload serves confirm and update; the three-argument form below serves
     * receive, accept, start and discard.
     */
    private CallRequest(int constructor, InputCall call, PhoneCallProtocolParams protocolParams, int memberId) {
        this.id = constructor;
        this.call = call;
        this.protocolParams = protocolParams;
        this.memberId = memberId;
    }

    private CallRequest(int constructor, InputCall call, PhoneCallProtocolParams protocolParams) {
        this.id = constructor;
        this.call = call;
        this.protocolParams = protocolParams;
    }

    private CallRequest(int constructor, InputCall call, int rate, String comment) {
        this.id = constructor;
        this.call = call;
        this.rate = rate;
        this.comment = comment;
    }

    /**
     * Each case reads in exactly the order the matching writeBody case writes; for example,
     * confirm reads the call, then the protocol parameters, then memberId. An id with no case
     * leaves all fields untouched.
     */
    @Override
    protected void readBody(StreamData stream) {
        switch (id) {
            case -2007062998: /* request */ {
                this.peer = stream.readObject(Peer.class);
                this.type = stream.readObject(CallType.class);
                // Protocol parameters are read with readTypedObject, at the same position where
                // writeBody uses writeObjectOrNull.
                this.protocolParams = stream.readTypedObject(PhoneCallProtocolParams.class);
            } break;
            case -319344535: /* receive */ {
                this.call = stream.readObject(InputCall.class);
                this.protocolParams = stream.readTypedObject(PhoneCallProtocolParams.class);
            } break;
            case -771793931: /* accept */ {
                this.call = stream.readObject(InputCall.class);
                this.protocolParams = stream.readTypedObject(PhoneCallProtocolParams.class);
            } break;
            case 173775848: /* confirm */ {
                this.call = stream.readObject(InputCall.class);
                this.protocolParams = stream.readTypedObject(PhoneCallProtocolParams.class);
                this.memberId = stream.readInt();
            } break;
            case -2125831935: /* start */ {
                this.call = stream.readObject(InputCall.class);
                this.protocolParams = stream.readTypedObject(PhoneCallProtocolParams.class);
            } break;
            case -1076450839: /* discard */ {
                this.call = stream.readObject(InputCall.class);
                this.discardReason = stream.readTypedObject(CallDiscardReason.class);
            } break;
            case -90017897: /* update */ {
                this.call = stream.readObject(InputCall.class);
                this.protocolParams = stream.readTypedObject(PhoneCallProtocolParams.class);
                this.memberId = stream.readInt();
            } break;
            // changeType reads the new CallType after the protocol parameters, so it is the last
            // field in this variant.
            case 459607596: /* changeType */ {
                this.call = stream.readObject(InputCall.class);
                this.protocolParams = stream.readTypedObject(PhoneCallProtocolParams.class);
                this.newType = stream.readObject(CallType.class);
            } break;
            // rate reads no protocol parameters: the call, then the score as an int, then the
            // comment string.
            case 1129757495: /* rate */ {
                this.call = stream.readObject(InputCall.class);
                this.rate = stream.readInt();
                this.comment = stream.readString();
            } break;
        }
    }

    /**
     * Mirrors readBody case by case. peer, type, call and newType are serialized directly, so they
     * must be non-null in the variants that write them.
     */
    @Override
    protected void writeBody(StreamData stream) {
        switch (id) {
            case -2007062998: /* request */ {
                this.peer.serialize(stream);
                this.type.serialize(stream);
                // Protocol parameters go through writeObjectOrNull in each variant that has them,
                // not through a direct serialize call.
                stream.writeObjectOrNull(this.protocolParams);
            } break;
            case -319344535: /* receive */ {
                this.call.serialize(stream);
                stream.writeObjectOrNull(this.protocolParams);
            } break;
            case -771793931: /* accept */ {
                this.call.serialize(stream);
                stream.writeObjectOrNull(this.protocolParams);
            } break;
            case 173775848: /* confirm */ {
                this.call.serialize(stream);
                stream.writeObjectOrNull(this.protocolParams);
                stream.writeInt(this.memberId);
            } break;
            case -2125831935: /* start */ {
                this.call.serialize(stream);
                stream.writeObjectOrNull(this.protocolParams);
            } break;
            case -1076450839: /* discard */ {
                this.call.serialize(stream);
                stream.writeObjectOrNull(this.discardReason);
            } break;
            case -90017897: /* update */ {
                this.call.serialize(stream);
                stream.writeObjectOrNull(this.protocolParams);
                stream.writeInt(this.memberId);
            } break;
            case 459607596: /* changeType */ {
                this.call.serialize(stream);
                stream.writeObjectOrNull(this.protocolParams);
                this.newType.serialize(stream);
            } break;
            case 1129757495: /* rate */ {
                this.call.serialize(stream);
                stream.writeInt(this.rate);
                // The comment is written with writeString and read back with readString.
                stream.writeString(this.comment);
            } break;
        }
    }

    /**
     * Picks a label and the variant's fields by id; unmatched ids fall through to a line that
     * lists every field.
     */
    @Override
    public String toString() {
        switch (id) {
            case -2007062998: /* request */ {
                return "{constructor=\"CallRequest.request\"; peer=" + this.peer + "; type=" + this.type + "; protocolParams=" + this.protocolParams + ";}";
            }
            case -319344535: /* receive */ {
                return "{constructor=\"CallRequest.receive\"; call=" + this.call + "; protocolParams=" + this.protocolParams + ";}";
            }
            case -771793931: /* accept */ {
                return "{constructor=\"CallRequest.accept\"; call=" + this.call + "; protocolParams=" + this.protocolParams + ";}";
            }
            case 173775848: /* confirm */ {
                return "{constructor=\"CallRequest.confirm\"; call=" + this.call + "; protocolParams=" + this.protocolParams + "; memberId=" + this.memberId + ";}";
            }
            case -2125831935: /* start */ {
                return "{constructor=\"CallRequest.start\"; call=" + this.call + "; protocolParams=" + this.protocolParams + ";}";
            }
            case -1076450839: /* discard */ {
                return "{constructor=\"CallRequest.discard\"; call=" + this.call + "; protocolParams=" + this.protocolParams + "; discardReason=" + this.discardReason + ";}";
            }
            case -90017897: /* update */ {
                return "{constructor=\"CallRequest.update\"; call=" + this.call + "; protocolParams=" + this.protocolParams + "; memberId=" + this.memberId + ";}";
            }
            case 459607596: /* changeType */ {
                return "{constructor=\"CallRequest.changeType\"; call=" + this.call + "; protocolParams=" + this.protocolParams + "; newType=" + this.newType + ";}";
            }
            case 688685543: /* getWebRtcIceServers */ {
                return "{constructor=\"CallRequest.getWebRtcIceServers\";}";
            }
            case 1129757495: /* rate */ {
                return "{constructor=\"CallRequest.rate\"; rate=" + this.rate + "; comment=" + this.comment + ";}";
            }
        }
        // Fallback for ids outside the switch; for example, an id of 7 prints
        // CallRequest.unknown_7 followed by all nine fields, whether set or not.
        return "{constructor=\"CallRequest.unknown_" + id + "\"; peer=" + peer + "; type=" + type + "; call=" + call + "; protocolParams=" + protocolParams + "; memberId=" + memberId + "; newType=" + newType + "; discardReason=" + discardReason + "; rate=" + rate + "; comment=" + comment + ";}";
    }

}
