package proto.marker;

/**
 * 空接口
 */
public interface ProtoMarkerV extends com.google.protobuf.MessageLiteOrBuilder {
}
