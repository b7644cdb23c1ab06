package proto.marker;

/**
 * 空接口
 */
public interface ProtoMarkerQ extends com.google.protobuf.MessageLiteOrBuilder {
}
