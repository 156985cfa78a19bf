/*
 * Runs one WebRTC audio and video call between the call screen and a signaling layer reached
 * through EventBus. setupCall stores the call's profile and connection parameters, prepares the
 * view, sounds and sensor listener, and for incoming calls sends a receive request and starts
 * ringing. Signaling arrives on the main thread through onCallUpdate and onCallResponse. An update
 * that carries an SDP stores it and asks for ICE servers; the ICE-server response fills iceServers
 * and calls initPeerConnection, which builds the factory, tracks, capturer and peer connection,
 * then either creates an offer or answers the stored SDP. Every outgoing request is a CallRequest
 * wrapped in a GroupPhotoUploadEvent and posted on the default EventBus. terminate closes the
 * connection, stops the timer and sounds, and frees the capturer, texture helper, factory and
 * shared EglBase.
 */
package org.pelsarix.messenger.ui.call.presenter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.util.Log;

import app.chat.model.Profile;

import app.image.ExtensionsKt;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.pelsarix.messenger.R;
import org.pelsarix.messenger.application.Pager;
import org.pelsarix.messenger.network.holders.GroupPhotoUploadEvent;
import org.pelsarix.messenger.network.observers.LoggingCapturerObserver;
import org.pelsarix.messenger.network.observers.LoggingPeerConnectionObserver;
import org.pelsarix.messenger.network.observers.LoggingSdpObserver;
import org.pelsarix.messenger.ui.call.screen.CallAudioKt;
import org.pelsarix.messenger.ui.call.screen.CallView;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import uz.pager.network.core.call.CallDiscardReason;
import uz.pager.network.core.call.CallRequest;
import uz.pager.network.core.call.CallResponse;
import uz.pager.network.core.call.InputCall;
import uz.pager.network.core.call.PhoneCall;
import uz.pager.network.core.call.PhoneCallProtocolParams;
import uz.pager.network.core.call.WebRtcIceServer;

/**
 * Implements SensorEventListener so that setupCall can register it for the view's sensor and
 * terminate can unregister it. Only proximity events change anything.
 */
public final class CallController implements SensorEventListener {
    /**
     * Set by setupCall and cast to int as the last argument of each ICE-candidate update request.
     */
    private long callStartTime;
    /**
     * Starts as a default-constructed profile, so getFullName and getId can be called before
     * setupCall replaces it.
     */
    private Profile callInfo;
    /**
     * Set in setupCall. It picks ringing or waiting there, and createOffer or acceptOffer in
     * initPeerConnection.
     */
    private boolean isIncoming;
    public PeerConnectionFactory peerConnectionFactory;
    public MediaConstraints audioConstraints;
    public AudioSource audioSource;
    public AudioTrack audioTrack;
    public VideoTrack videoTrack;
    private final CallView view;
    private VideoCapturer videoCapturer;
    private InputCall connectionParams;
    /**
     * When true, camera frames go to the remote renderer and remote frames go to the local one.
     * Flipped by toggleVideoSwap and read inside WebRTC frame callbacks.
     */
    private boolean videoSwapped;
    private MediaPlayer endCallPlayer;
    private MediaPlayer ringbackPlayer;
    private MediaPlayer ringtonePlayer;
    private final Handler handler;
    private Runnable durationTicker;
    /**
     * Seconds counted by durationTicker. onCallConnected does not reset it, so a restarted timer
     * continues from the current value unless setCallDurationSeconds changes it.
     */
    private int callDurationSeconds;
    private PeerConnection peerConnection;
    private final long vibrationMs = 100L;
    /**
     * The EglBase is created on the first getEglBase call. releaseMedia checks isInitialized so it
     * never creates one just to release it, and eglReleased stops a second release.
     */
    private final Lazy<EglBase> eglBaseLazy = LazyKt.lazy(EglBaseProvider.INSTANCE);
    private MediaConstraints offerConstraints;
    /**
     * Filled by onCallResponse before initPeerConnection copies it into the RTCConfiguration.
     * Entries accumulate if that response arrives more than once.
     */
    private ArrayList<PeerConnection.IceServer> iceServers;
    /**
     * Remote offer text stored by onCallUpdate. acceptOffer applies it as the remote OFFER, and it
     * stays empty until an update supplies it.
     */
    private String offeredSdp;
    private SurfaceTextureHelper surfaceTextureHelper;
    private boolean eglReleased;

    public CallController(CallView callView) {
        this.callInfo = new Profile(0L, null, null, null, null, null, null, null, 0L, 0L, 0L, false, false, 8191, null);
        this.connectionParams = new InputCall();
        // The no-argument Handler binds to the looper of the thread that builds this controller,
        // and the duration ticker runs on that looper.
        this.handler = new Handler();
        // Each run adds one second, shows the total as minutes and seconds through setPeerName,
        // and reposts itself one second later. For example, 125 seconds shows as 02:05. Calling
        // removeCallbacks with this Runnable breaks the chain.
        this.durationTicker = new Runnable() {
            @Override
            public void run() {
                CallController callController = CallController.this;
                callController.callDurationSeconds = callController.callDurationSeconds + 1;
                CallController.this.view.setPeerName(String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(CallController.this.callDurationSeconds / 60),
                        Integer.valueOf(CallController.this.callDurationSeconds % 60)}, 2)));
                CallController.this.handler.postDelayed(this, 1000L);
            }
        };
        this.offerConstraints = new MediaConstraints();
        this.iceServers = new ArrayList<>();
        this.offeredSdp = "";
        this.view = callView;
    }

    /**
     * Needs iceServers filled first, because the configuration reads the list here. Builds the
     * factory, a camera-fed video track, an audio track and a peer connection carrying one local
     * stream, then starts the SDP exchange.
     */
    public final void initPeerConnection() {
        // Global WebRTC setup using the application context. It has to happen before the factory
        // builder is used.
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(this.view.getActivity().getApplicationContext()).createInitializationOptions());
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        EglBase eglBase = getEglBase();
        EglBase.Context eglBaseContext = eglBase.getEglBaseContext();
        // Encoder and decoder factories share the EglBase context, so hardware codecs and the
        // texture helper use one EGL context. The two true flags enable Intel VP8 and H264 high
        // profile.
        DefaultVideoEncoderFactory videoEncoderFactory = new DefaultVideoEncoderFactory(eglBaseContext, true, true);
        eglBase = getEglBase();
        eglBaseContext = eglBase.getEglBaseContext();
        DefaultVideoDecoderFactory videoDecoderFactory = new DefaultVideoDecoderFactory(eglBaseContext);
        PeerConnectionFactory peerConnectionFactory = PeerConnectionFactory.builder().setOptions(options).setVideoEncoderFactory(videoEncoderFactory).setVideoDecoderFactory(videoDecoderFactory).createPeerConnectionFactory();
        this.peerConnectionFactory = peerConnectionFactory;
        // false marks the source as a camera source, not a screencast.
        final VideoSource videoSource = peerConnectionFactory.createVideoSource(false);
        VideoTrack videoTrack = this.peerConnectionFactory.createVideoTrack("100", videoSource);
        this.videoTrack = videoTrack;
        // false makes the Camera1 capturer deliver byte-buffer frames instead of textures.
        Camera1Enumerator cameraEnumerator = new Camera1Enumerator(false);
        this.videoCapturer = findFrontCamera(cameraEnumerator);
        eglBase = getEglBase();
        // The capturer needs this helper, bound to the shared EGL context, before initialize is
        // called.
        SurfaceTextureHelper surfaceTextureHelper = SurfaceTextureHelper.create("99", eglBase.getEglBaseContext());
        this.surfaceTextureHelper = surfaceTextureHelper;
        VideoCapturer videoCapturer = this.videoCapturer;
        if (videoCapturer != null) {
            // Capture does not start here; startVideoCapture starts it. Each captured frame is
            // shown locally, or in the remote view when swapped, and is then passed to the video
            // source so it also reaches the outgoing track.
            videoCapturer.initialize(surfaceTextureHelper, this.view.getActivity(), new LoggingCapturerObserver("PagerCapturerObserver") {
                @Override
                public void onFrameCaptured(VideoFrame videoFrame) {
                    super.onFrameCaptured(videoFrame);
                    if (CallController.this.videoSwapped) {
                        CallView callView = CallController.this.view;
                        callView.renderRemoteFrame(videoFrame);
                    } else {
                        CallView callView2 = CallController.this.view;
                        callView2.renderLocalFrame(videoFrame);
                    }
                    videoSource.getCapturerObserver().onFrameCaptured(videoFrame);
                }
            });
        }
        // Updates the view before the audio track and connection exist.
        this.view.stopCall();
        this.audioConstraints = new MediaConstraints();
        AudioSource audioSource = this.peerConnectionFactory.createAudioSource(this.audioConstraints);
        this.audioSource = audioSource;
        AudioTrack audioTrack = this.peerConnectionFactory.createAudioTrack("101", this.audioSource);
        this.audioTrack = audioTrack;
        // TCP candidates are disabled, all media is bundled on one transport with RTCP
        // multiplexed, gathering continues after the first set, and the DTLS certificate uses
        // ECDSA.
        PeerConnection.RTCConfiguration rtcConfiguration = new PeerConnection.RTCConfiguration(this.iceServers);
        rtcConfiguration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        rtcConfiguration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
        rtcConfiguration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        rtcConfiguration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
        rtcConfiguration.keyType = PeerConnection.KeyType.ECDSA;
        // These callbacks run on a WebRTC thread, so view work is posted to the main looper, while
        // signaling requests are posted to EventBus directly.
        PeerConnection.Observer peerConnectionObserver = new LoggingPeerConnectionObserver() {
            @Override
            public void onAddStream(MediaStream mediaStream) {
                super.onAddStream(mediaStream);
                CallController.this.attachRemoteStream(mediaStream);
            }

            @Override
            public void onIceCandidate(IceCandidate iceCandidate) {
                super.onIceCandidate(iceCandidate);
                if (iceCandidate != null) {
                    // Each candidate is sent as soon as it is gathered; none are batched.
                    CallController.this.sendIceCandidate(iceCandidate);
                }
            }

            @Override
            public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
                super.onIceConnectionChange(iceConnectionState);
                if (iceConnectionState != null) {
                    switch (iceConnectionState) {
                        case CONNECTED:
                            // Fires on every transition into CONNECTED, including reconnections.
                            // onCallConnected tolerates repeats because it clears the ticker
                            // first.
                            CallController.this.sendCallConnectedRequest();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public final void run() {
                                    CallController.this.onCallConnected();
                                }
                            });
                            return;
                        case CLOSED:
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public final void run() {
                                    CallController.this.onCallClosed();
                                }
                            });
                            return;
                        default:
                            return;
                    }
                }
            }

            @Override
            public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
                super.onIceGatheringChange(iceGatheringState);
                if (iceGatheringState != null) {
                    switch (iceGatheringState) {
                        case GATHERING:
                            ExtensionsKt.noOp("PeerConnection.IceGatheringState.GATHERING");
                            return;
                        case COMPLETE:
                            ExtensionsKt.noOp("PeerConnection.IceGatheringState.COMPLETE");
                            return;
                        case NEW:
                            ExtensionsKt.noOp("PeerConnection.IceGatheringState.NEW");
                            return;
                        default:
                            return;
                    }
                }
            }
        };
        // createPeerConnection can return null; later uses of peerConnection check for null.
        this.peerConnection = this.peerConnectionFactory.createPeerConnection(rtcConfiguration, peerConnectionObserver);
        MediaStream mediaStream = this.peerConnectionFactory.createLocalMediaStream("102");
        mediaStream.addTrack(this.audioTrack);
        mediaStream.addTrack(this.videoTrack);
        PeerConnection peerConnection = this.peerConnection;
        if (peerConnection != null) {
            // Audio and video share one local stream. The peer's stream comes back through
            // onAddStream and attachRemoteStream.
            peerConnection.addStream(mediaStream);
        }
        // The two ends must take opposite branches for the exchange to pair. isIncoming true
        // creates and sends an offer; otherwise the stored offeredSdp is answered.
        if (this.isIncoming) {
            createOffer();
            this.view.showCallInfo(this.callInfo.getFullName(), R.string.incoming, true, true);
            return;
        }
        acceptOffer();
        this.view.showCallInfo(this.callInfo.getFullName(), R.string.outgoing, false, true);
    }

    private EglBase getEglBase() {
        return this.eglBaseLazy.getValue();
    }

    /**
     * Applies the peer's SDP as the ANSWER. Only after it is set are the bundled ICE candidates
     * added, since candidates need a remote description. Exceptions thrown while starting are
     * logged and swallowed.
     */
    public final void onOfferAccepted(final PhoneCallProtocolParams phoneCallProtocolParams) {
        Log.d(Pager.Companion.getTag(), "onOfferAccepted()");
        try {
            PeerConnection peerConnection = this.peerConnection;
            if (peerConnection != null) {
                peerConnection.setRemoteDescription(new LoggingSdpObserver("CalleeRemoteSDPObserver") {
                    @Override
                    public void onSetSuccess() {
                        super.onSetSuccess();
                        // A null candidate list just means nothing extra to add.
                        if (phoneCallProtocolParams.iceCandidates != null) {
                            for (String iceCandidate : phoneCallProtocolParams.iceCandidates) {
                                CallController callController = CallController.this;
                                callController.addRemoteIceCandidate(iceCandidate);
                            }
                        }
                    }
                }, new SessionDescription(SessionDescription.Type.ANSWER, phoneCallProtocolParams.sdp));
            }
        } catch (Exception th) {
            th.printStackTrace();
        }
    }

    /**
     * Reports the established connection to the signaling side with empty protocol params. It is
     * called from the WebRTC callback thread.
     */
    public final void sendCallConnectedRequest() {
        CallRequest r = CallRequest.start(this.connectionParams, PhoneCallProtocolParams.create());
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(new GroupPhotoUploadEvent(r, false, 2, null));
    }

    /**
     * Runs on the main thread after ICE connects. It updates the view, shows the timer, and stops
     * both ringing and waiting sounds.
     */
    public final void onCallConnected() {
        this.view.hideCallControls();
        this.view.resetVideo();
        this.view.showReconnecting();
        CallView callView = this.view;
        int i = this.callDurationSeconds;
        // Shows the current count at once, for example 00:00 for a new call, because the ticker's
        // first run comes one second later.
        callView.setPeerName(String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i / 60), Integer.valueOf(i % 60)}, 2)));
        // Removing the ticker before posting it keeps repeated CONNECTED states from running two
        // tickers that would each add a second.
        this.handler.removeCallbacks(this.durationTicker);
        this.handler.postDelayed(this.durationTicker, 1000L);
        this.view.showCallInfo(this.callInfo.getFullName(), R.string.pager_call, false, true);
        CallAudioKt.stopRinging(this);
        CallAudioKt.stopWaiting(this);
    }

    /**
     * EventBus delivers this on the main thread, once this object is registered. The id chooses
     * the response kind: one kind carries ICE candidates, another carries the ICE server list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCallResponse(CallResponse callResponse) {
        if (callResponse.id == 251099870) {
            if (callResponse.call.protocolParams != null) {
                if (callResponse.call.protocolParams.iceCandidates != null) {
                    for (String iceCandidate : callResponse.call.protocolParams.iceCandidates) {
                        addRemoteIceCandidate(iceCandidate);
                    }
                }
            }
        } else if (callResponse.id == -1823680028) {
            // Servers without a password are added by URL only; otherwise the username and
            // password are attached. Each such response appends to iceServers and runs
            // initPeerConnection again.
            for (WebRtcIceServer webRtcIceServer : callResponse.webRtcIceServers) {
                if (webRtcIceServer.password == null) {
                    PeerConnection.IceServer iceServer = PeerConnection.IceServer.builder(webRtcIceServer.url).createIceServer();
                    this.iceServers.add(iceServer);
                } else {
                    PeerConnection.IceServer iceServer = PeerConnection.IceServer.builder(webRtcIceServer.url)
                            .setUsername(webRtcIceServer.username)
                            .setPassword(webRtcIceServer.password)
                            .createIceServer();
                    this.iceServers.add(iceServer);
                }
            }
            initPeerConnection();
        }
    }

    /**
     * Routes signaling updates by id. Candidate lists are added, one id terminates the call, two
     * ids show connecting, one stores the remote SDP, one shows waiting text, and one applies the
     * answer. Unknown ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCallUpdate(PhoneCall phoneCall) {
        Iterator it;
        switch (phoneCall.id) {
            case -2076258205:
                // A null candidate list is skipped.
                if (phoneCall.protocolParams.iceCandidates != null) {
                    it = phoneCall.protocolParams.iceCandidates.iterator();
                    while (it.hasNext()) {
                        String next = (String) it.next();
                        addRemoteIceCandidate(next);
                    }
                    return;
                }
                return;
            case -1693000864:
                terminate();
                return;
            case -1517700856:
                this.view.showDuration(R.string.connecting);
                return;
            // offeredSdp is stored before sendCallReadyRequest. The ICE-server reply starts
            // initPeerConnection, which may call acceptOffer with this text.
            case -424364436:
                this.view.showDuration(R.string.connecting);
                String str = phoneCall.protocolParams.sdp;
                this.offeredSdp = str;
                sendCallReadyRequest();
                return;
            case 357788249:
                this.view.setPeerName("Waiting..");
                return;
            case 698609155:
                PhoneCallProtocolParams phoneCallProtocolParams = phoneCall.protocolParams;
                onOfferAccepted(phoneCallProtocolParams);
                return;
            default:
                return;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // A null event is ignored.
        if (sensorEvent != null) {
            // 8 is Sensor.TYPE_PROXIMITY
            if (sensorEvent.sensor.getType() != 8) {
                return;
            }
            float f = sensorEvent.values[0];
            Sensor sensor = sensorEvent.sensor;
            // Video is enabled only when the reading exactly equals the sensor's maximum range.
            // Any other value, including partial distances on sensors that report them, disables
            // it.
            if (f == sensor.getMaximumRange()) {
                this.view.setVideoEnabled(true);
            } else {
                this.view.setVideoEnabled(false);
            }
        }
    }

    /**
     * Sends a declined discard whoever ended the call. The peer connection is closed and nulled
     * first, and releaseMedia runs last, after the view has been finished.
     */
    public final void terminate() {
        closePeerConnection();
        this.handler.removeCallbacks(this.durationTicker);
        this.view.getSensorManager().unregisterListener(this);
        sendCallCancelRequest();
        CallAudioKt.stopRinging(this);
        CallAudioKt.stopWaiting(this);
        this.view.showCall();
        this.view.finishCall();
        releaseMedia();
    }

    /**
     * Each resource is nulled after disposal, so a second call skips it.
     */
    private void releaseMedia() {
        VideoCapturer videoCapturer = this.videoCapturer;
        if (videoCapturer != null) {
            try {
                // stopCapture declares InterruptedException. It is caught here so that dispose and
                // the rest of the cleanup still run.
                videoCapturer.stopCapture();
            } catch (Exception th) {
                th.printStackTrace();
            }
            videoCapturer.dispose();
            this.videoCapturer = null;
        }
        if (this.surfaceTextureHelper != null) {
            this.surfaceTextureHelper.dispose();
            this.surfaceTextureHelper = null;
        }
        if (this.peerConnectionFactory != null) {
            this.peerConnectionFactory.dispose();
            this.peerConnectionFactory = null;
        }
        // The EglBase is released only if it was ever created, and only once.
        if (this.eglBaseLazy.isInitialized() && !this.eglReleased) {
            this.eglReleased = true;
            getEglBase().release();
        }
    }

    /**
     * Asks for 1280x720 at 30 fps. Does nothing when findFrontCamera found no camera. Frames then
     * flow through the observer set up in initPeerConnection.
     */
    public final void startVideoCapture() {
        VideoCapturer videoCapturer = this.videoCapturer;
        if (videoCapturer != null) {
            videoCapturer.startCapture(1280, 720, 30);
        }
    }

    /**
     * Posted to the main thread when ICE reports CLOSED. It stops capture and the timer, then
     * plays the end-call sound if initPlayers set one. A failure to start playback is only logged.
     */
    public final void onCallClosed() {
        VideoCapturer videoCapturer = this.videoCapturer;
        if (videoCapturer != null) {
            videoCapturer.stopCapture();
        }
        this.handler.removeCallbacks(this.durationTicker);
        try {
            MediaPlayer endCallPlayer = this.endCallPlayer;
            if (endCallPlayer != null) {
                endCallPlayer.start();
            }
        } catch (Exception th) {
            th.printStackTrace();
        }
    }

    /**
     * Nulling the field makes later candidate additions and SDP callbacks skip their work.
     */
    public final void closePeerConnection() {
        PeerConnection peerConnection = this.peerConnection;
        if (peerConnection != null) {
            peerConnection.close();
        }
        this.peerConnection = null;
    }

    public final Handler getHandler() {
        return this.handler;
    }

    public final MediaPlayer getRingbackPlayer() {
        return this.ringbackPlayer;
    }

    public final InputCall getConnectionParams() {
        return this.connectionParams;
    }

    public final PeerConnection getPeerConnection() {
        return this.peerConnection;
    }

    public final MediaPlayer getRingtonePlayer() {
        return this.ringtonePlayer;
    }

    public final int getCallDurationSeconds() {
        return this.callDurationSeconds;
    }

    public final CallView getView() {
        return this.view;
    }

    /**
     * Sets the audio mode before flipping the speaker flag, then passes the value read back from
     * AudioManager, so the view shows the state actually applied. setupCall calls this once, so a
     * speaker that was off at setup starts on.
     */
    public final void toggleSpeakerphone() {
        this.view.getAudioManager().setMode(2);
        this.view.getAudioManager().setSpeakerphoneOn(!this.view.getAudioManager().isSpeakerphoneOn());
        CallView callView = this.view;
        callView.setSpeakerphone(this.view.getAudioManager().isSpeakerphoneOn());
    }

    /**
     * Same pattern as toggleSpeakerphone: the view gets the mute state that AudioManager reports
     * after the change.
     */
    public final void toggleMicrophone() {
        this.view.getAudioManager().setMode(2);
        this.view.getAudioManager().setMicrophoneMute(!this.view.getAudioManager().isMicrophoneMute());
        CallView callView = this.view;
        callView.setMicrophoneMute(this.view.getAudioManager().isMicrophoneMute());
    }

    /**
     * Always uses the declined reason, whatever ended the call.
     */
    private void sendCallCancelRequest() {
        CallRequest r = CallRequest.discard(this.connectionParams, CallDiscardReason.declined());
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(new GroupPhotoUploadEvent(r, false, 2, null));
    }

    /**
     * Both paths vibrate for 100 ms. From API 26 a one-shot effect with amplitude -1
     * (VibrationEffect.DEFAULT_AMPLITUDE) is used; earlier versions use the millisecond overload.
     */
    public final void vibrate() {
        if (Build.VERSION.SDK_INT >= 26) {
            this.view.getVibrator().vibrate(VibrationEffect.createOneShot(this.vibrationMs, -1));
        } else {
            this.view.getVibrator().vibrate(this.vibrationMs);
        }
    }

    /**
     * Stops both sounds, then creates the offer asynchronously. On success the offer is set as the
     * local description and its text is sent without waiting for that setting to finish.
     */
    public final void createOffer() {
        Log.d(Pager.Companion.getTag(), "createOffer()");
        CallAudioKt.stopWaiting(this);
        CallAudioKt.stopRinging(this);
        PeerConnection peerConnection = this.peerConnection;
        if (peerConnection != null) {
            peerConnection.createOffer(new LoggingSdpObserver("OfferSDPObserver") {
                @Override
                public void onCreateSuccess(SessionDescription sessionDescription) {
                    super.onCreateSuccess(sessionDescription);
                    PeerConnection peerConnection = CallController.this.peerConnection;
                    if (peerConnection != null) {
                        peerConnection.setLocalDescription(new LoggingSdpObserver("LocalDescriptionSDPObserver") {
                        }, sessionDescription);
                    }
                    CallController callController = CallController.this;
                    String str = "";
                    // A null description, or one with null text, sends an empty string.
                    if (sessionDescription != null && sessionDescription.description != null) {
                        str = sessionDescription.description;
                    }
                    callController.sendOfferSdp(str);
                }
            }, this.offerConstraints);
        }
    }

    /**
     * Runs on the SDP callback thread, so view updates are posted to the main looper. The offer
     * goes out as an accept request.
     */
    private void sendOfferSdp(String str) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                CallController.this.view.resetVideo();
                CallController.this.view.showDuration(R.string.connecting);
            }
        });
        CallRequest r = CallRequest.accept(this.connectionParams, PhoneCallProtocolParams.ofSdp(str));
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(new GroupPhotoUploadEvent(r, false, 2, null));
    }

    public final void toggleVideoSwap() {
        // XOR with true flips the flag. Both frame routes read it on their next frame.
        this.videoSwapped ^= true;
    }

    /**
     * The profile id is cast to int, so an id above the int range wraps; for example, 2^32 + 5
     * becomes 5.
     */
    private void sendAnswerSdp(String str) {
        CallRequest r = CallRequest.confirm(this.connectionParams, PhoneCallProtocolParams.ofSdp(str), (int) this.callInfo.getId());
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(new GroupPhotoUploadEvent(r, false, 2, null));
    }

    /**
     * true shows the controls and vibrates. false shows the ringing view and stops capture, which
     * this method does not restart.
     */
    public final void onProximityChanged(boolean z) {
        if (z) {
            this.view.showCallControls();
            vibrate();
            return;
        }
        this.view.showRinging();
        VideoCapturer videoCapturer = this.videoCapturer;
        if (videoCapturer != null) {
            videoCapturer.stopCapture();
        }
    }

    public final void setCallDurationSeconds(int callDurationSeconds) {
        this.callDurationSeconds = callDurationSeconds;
    }

    public final void setEndCallPlayer(MediaPlayer mediaPlayer) {
        this.endCallPlayer = mediaPlayer;
    }

    public final void setRingbackPlayer(MediaPlayer mediaPlayer) {
        this.ringbackPlayer = mediaPlayer;
    }

    public final void setRingtonePlayer(MediaPlayer mediaPlayer) {
        this.ringtonePlayer = mediaPlayer;
    }

    /**
     * The candidate is turned into JSON from its fields and sent alone in a one-item list.
     * addRemoteIceCandidate parses the same form, so both ends must use this JSON shape.
     */
    private void sendIceCandidate(IceCandidate iceCandidate) {
        String json = new Gson().toJson(iceCandidate, IceCandidate.class);
        CallRequest r = CallRequest.update(this.connectionParams, PhoneCallProtocolParams.ofIceCandidates(CollectionsKt.listOf(json)), (int) this.callStartTime);
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(new GroupPhotoUploadEvent(r, false, 2, null));
    }

    /**
     * Asks for the ICE server list. onCallResponse handles the reply and then builds the peer
     * connection.
     */
    public final void sendCallReadyRequest() {
        CallRequest r = CallRequest.getWebRtcIceServers();
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(new GroupPhotoUploadEvent(r, false, 2, null));
    }

    /**
     * Sent by setupCall for incoming calls only, with empty protocol params.
     */
    private void sendCallStartRequest() {
        CallRequest r = CallRequest.receive(this.connectionParams, PhoneCallProtocolParams.create());
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(new GroupPhotoUploadEvent(r, false, 2, null));
    }

    /**
     * Turns one JSON candidate into an IceCandidate and adds it. Malformed text is logged and
     * dropped, and a candidate that arrives before peerConnection exists is dropped too, not
     * queued.
     */
    public final void addRemoteIceCandidate(String str) {
        IceCandidate iceCandidate = null;
        try {
            iceCandidate = new Gson().fromJson(str, IceCandidate.class);
        } catch (Exception th) {
            th.printStackTrace();
        }
        if (iceCandidate != null) {
            PeerConnection peerConnection = this.peerConnection;
            if (peerConnection != null) {
                peerConnection.addIceCandidate(iceCandidate);
            }
        }
    }

    /**
     * Returns the capturer for the first front-facing camera whose createCapturer gave a non-null
     * result. Returns null if there is none, in which case capture is skipped.
     */
    private VideoCapturer findFrontCamera(CameraEnumerator cameraEnumerator) {
        String[] deviceNames = cameraEnumerator.getDeviceNames();
        ArrayList<String> frontCameraNames = new ArrayList<>();
        for (String deviceName : deviceNames) {
            if (cameraEnumerator.isFrontFacing(deviceName)) {
                frontCameraNames.add(deviceName);
            }
        }
        ArrayList<CameraVideoCapturer> capturers = new ArrayList<>();
        for (String deviceName : frontCameraNames) {
            CameraVideoCapturer createCapturer = cameraEnumerator.createCapturer(deviceName, null);
            if (createCapturer != null) {
                capturers.add(createCapturer);
            }
        }
        Iterator<CameraVideoCapturer> it = capturers.iterator();
        return (!it.hasNext() ? null : it.next());
    }

    /**
     * Uses only the first audio track and the first video track. The video sink routes frames by
     * videoSwapped, the mirror image of the capture observer.
     */
    private void attachRemoteStream(MediaStream mediaStream) {
        if (mediaStream != null && mediaStream.audioTracks != null && !mediaStream.audioTracks.isEmpty()) {
            mediaStream.audioTracks.get(0).setEnabled(true);
        } else {
            ExtensionsKt.noOp("onRemoteStream() audioTracks is empty");
        }
        if (mediaStream != null) {
            if (mediaStream.videoTracks != null && !mediaStream.videoTracks.isEmpty()) {
                mediaStream.videoTracks.get(0).addSink(new VideoSink() {
                    @Override
                    public final void onFrame(VideoFrame videoFrame) {
                        CallView callView = CallController.this.view;
                        if (CallController.this.videoSwapped) {
                            callView.renderLocalFrame(videoFrame);
                            return;
                        }
                        callView.renderRemoteFrame(videoFrame);
                    }
                });
                return;
            }
        }
        // Reached when the stream is null or has no video track.
        ExtensionsKt.noOp("onRemoteStream() videoTracks is empty");
    }

    /**
     * Applies offeredSdp as the remote OFFER. Once that succeeds, it creates an answer, sets it
     * locally and sends its text through sendAnswerSdp. Synchronous exceptions are logged.
     * Asynchronous failures are handled only by LoggingSdpObserver's own callbacks.
     */
    public final void acceptOffer() {
        Log.d(Pager.Companion.getTag(), "acceptOffer() offeredSdp = " + this.offeredSdp);
        CallAudioKt.stopWaiting(this);
        CallAudioKt.stopRinging(this);
        try {
            this.view.showDuration(R.string.connecting);
            PeerConnection peerConnection = this.peerConnection;
            if (peerConnection != null) {
                peerConnection.setRemoteDescription(new LoggingSdpObserver("CallerRemoteSDPObserver") {
                    @Override
                    public void onSetSuccess() {
                        super.onSetSuccess();
                        PeerConnection peerConnection = CallController.this.peerConnection;
                        if (peerConnection != null) {
                            peerConnection.createAnswer(new LoggingSdpObserver("AnswerSDPObserver") {
                                @Override
                                public void onCreateSuccess(SessionDescription sessionDescription) {
                                    super.onCreateSuccess(sessionDescription);
                                    PeerConnection peerConnection = CallController.this.peerConnection;
                                    if (peerConnection != null) {
                                        peerConnection.setLocalDescription(new LoggingSdpObserver("LocalDescriptionSDPObserver") {
                                        }, sessionDescription);
                                    }
                                    CallController callController = CallController.this;
                                    String str = "";
                                    // A null answer sends an empty string, as in createOffer.
                                    if (sessionDescription != null && sessionDescription.description != null) {
                                        str = sessionDescription.description;
                                    }
                                    callController.sendAnswerSdp(str);
                                }
                            }, new MediaConstraints());
                        }
                    }
                }, new SessionDescription(SessionDescription.Type.OFFER, this.offeredSdp));
            }
        } catch (Exception th) {
            th.printStackTrace();
        }
    }

    /**
     * Must run before initPeerConnection. It stores the start time, profile, direction and
     * connection params, then prepares the view.
     */
    public final void setupCall(long j, Profile profile, boolean z, InputCall inputCall) {
        this.callStartTime = j;
        this.callInfo = profile;
        this.isIncoming = z;
        this.connectionParams = inputCall;
        this.view.showStatus(profile.getFullName());
        this.view.showDuration(R.string.calling);
        this.view.showError(this.callInfo.getPhoto());
        this.view.setMicrophoneMute(this.view.getAudioManager().isMicrophoneMute());
        this.view.setSpeakerphone(this.view.getAudioManager().isSpeakerphoneOn());
        this.view.showRinging();
        this.view.hangUp();
        CallView callView = this.view;
        // This is usually the first getEglBase call, so the shared EglBase is created here and the
        // video views get its context.
        EglBase eglBase = getEglBase();
        EglBase.Context eglBaseContext = eglBase.getEglBaseContext();
        callView.initVideo(eglBaseContext);
        // The sampling-delay argument 3 is passed to SensorManager unchanged. The matching
        // unregister is in terminate.
        this.view.getSensorManager().registerListener(this, this.view.getSensor(), 3);
        // The players must exist before playRinging or playWaiting below use them.
        CallAudioKt.initPlayers(this);
        // Incoming calls send a receive request and ring; outgoing calls play the waiting sound.
        // The full call setup waits for signaling either way.
        if (this.isIncoming) {
            this.view.onCallConnected();
            this.view.showWaiting();
            sendCallStartRequest();
            CallAudioKt.playRinging(this);
            this.view.showCallInfo(this.callInfo.getFullName(), R.string.incoming, false, false);
        } else {
            this.view.resetVideo();
            this.view.hideCallControls();
            CallAudioKt.playWaiting(this);
            this.view.showCallInfo(this.callInfo.getFullName(), R.string.outgoing, false, false);
        }
        toggleSpeakerphone();
    }
}
