package proto.marker;

/**
 * 空接口
 */
public interface ProtoMarkerL extends com.google.protobuf.MessageLiteOrBuilder {
}
